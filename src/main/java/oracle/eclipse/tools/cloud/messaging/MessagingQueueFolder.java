/*
 * Groups a messaging service's queues in the tree and owns the single fetched queue list built for
 * it at construction.
 */
package oracle.eclipse.tools.cloud.messaging;

/**
 * The folder of a messaging service's queues.
 */
public class MessagingQueueFolder extends MessagingFolder {

	private final MessagingServiceQueues list = new MessagingServiceQueues( this );

	MessagingQueueFolder( MessagingServiceDesc messagingService ) {
		super( messagingService );
	}

	public MessagingServiceQueues messagingServiceQueues() {
		return list;
	}
}
