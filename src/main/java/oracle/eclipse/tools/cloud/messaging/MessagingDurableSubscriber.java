/*
 * Wraps one durable subscription as a tree element under the durable-subscription folder, named by
 * its subscription name, with the subscription itself kept for durableSubscriber.
 */
package oracle.eclipse.tools.cloud.messaging;

import oracle.cloud.messaging.client.DurableSubscription;

/**
 * A durable subscription of a messaging service.
 */
public class MessagingDurableSubscriber extends MessagingElement {

	private final DurableSubscription subscription;

	MessagingDurableSubscriber( MessagingDurableSubscriberFolder parent, DurableSubscription subscription ) {
		super( parent, subscription.getSubscriptionName() );
		this.subscription = subscription;
	}

	public DurableSubscription durableSubscriber() {
		return subscription;
	}
}
