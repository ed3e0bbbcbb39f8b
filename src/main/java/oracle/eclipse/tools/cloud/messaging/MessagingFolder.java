package oracle.eclipse.tools.cloud.messaging;

/**
 * One of the four folders under a messaging service.
 */
public abstract class MessagingFolder {

	private final MessagingServiceDesc messagingService;

	MessagingFolder( MessagingServiceDesc messagingService ) {
		this.messagingService = messagingService;
	}

	public MessagingServiceDesc messagingService() {
		return messagingService;
	}
}
