/*
 * Lists a messaging service's durable subscriptions for their folder. Each load asks the service,
 * through the folder, for every durable subscription and wraps each one as a tree element under
 * that folder.
 */
package oracle.eclipse.tools.cloud.messaging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.cloud.messaging.client.DurableSubscription;
import oracle.eclipse.tools.weblogic.fetch.RemoteData;

/**
 * The durable subscriptions of a messaging service, as fetched for their folder.
 */
public class DurableSubscribers extends RemoteData<List<MessagingDurableSubscriber>> {

	private final MessagingDurableSubscriberFolder folder;

	DurableSubscribers( MessagingDurableSubscriberFolder folder ) {
		// A failed fetch falls back to this empty list. Until the first fetch ends, the content is
		// still null.
		super( Collections.<MessagingDurableSubscriber>emptyList() );
		this.folder = folder;
	}

	public MessagingDurableSubscriberFolder messagingDurableSubscriberFolder() {
		return folder;
	}

	@Override
	protected List<MessagingDurableSubscriber> load() throws Exception {
		final List<MessagingDurableSubscriber> subscribers = new ArrayList<MessagingDurableSubscriber>();
		for( DurableSubscription subscription : folder.messagingService().getDurableSubscriptions() ) {
			subscribers.add( new MessagingDurableSubscriber( folder, subscription ) );
		}
		return subscribers;
	}
}
