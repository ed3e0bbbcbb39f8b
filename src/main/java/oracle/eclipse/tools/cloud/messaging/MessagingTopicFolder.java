/*
 * Groups a messaging service's topics in the tree and owns the single fetched topic list built for
 * it at construction.
 */
package oracle.eclipse.tools.cloud.messaging;

/**
 * The folder of a messaging service's topics.
 */
public class MessagingTopicFolder extends MessagingFolder {

	private final MessagingServiceTopics list = new MessagingServiceTopics( this );

	MessagingTopicFolder( MessagingServiceDesc messagingService ) {
		super( messagingService );
	}

	public MessagingServiceTopics messagingServiceTopics() {
		return list;
	}
}
