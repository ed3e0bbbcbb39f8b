package oracle.eclipse.tools.cloud.messaging;

/**
 * The folder of a messaging service's push listeners.
 */
public class MessagingPushListenerFolder extends MessagingFolder {

	private final MessagingPushListeners list = new MessagingPushListeners( this );

	MessagingPushListenerFolder( MessagingServiceDesc messagingService ) {
		super( messagingService );
	}

	public MessagingPushListeners messagingPushListeners() {
		return list;
	}
}
