package oracle.eclipse.tools.cloud.messaging;

/**
 * A topic of a messaging service.
 */
public class MessagingServiceTopic extends MessagingElement {

	MessagingServiceTopic( MessagingTopicFolder parent, String name ) {
		super( parent, name );
	}
}
