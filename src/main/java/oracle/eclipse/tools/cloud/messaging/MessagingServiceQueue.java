package oracle.eclipse.tools.cloud.messaging;

/**
 * A queue of a messaging service.
 */
public class MessagingServiceQueue extends MessagingElement {

	MessagingServiceQueue( MessagingQueueFolder parent, String name ) {
		super( parent, name );
	}
}
