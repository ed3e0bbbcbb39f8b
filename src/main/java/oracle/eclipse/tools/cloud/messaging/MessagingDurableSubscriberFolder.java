package oracle.eclipse.tools.cloud.messaging;

/**
 * The folder of a messaging service's durable subscriptions.
 */
public class MessagingDurableSubscriberFolder extends MessagingFolder {

	private final DurableSubscribers list = new DurableSubscribers( this );

	MessagingDurableSubscriberFolder( MessagingServiceDesc messagingService ) {
		super( messagingService );
	}

	public DurableSubscribers durableSubscribers() {
		return list;
	}
}
