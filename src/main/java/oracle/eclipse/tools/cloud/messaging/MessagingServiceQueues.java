/*
 * Lists a messaging service's queues for their folder. Each load asks the service client for every
 * queue name and wraps each one as a tree element under that folder.
 */
package oracle.eclipse.tools.cloud.messaging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.eclipse.tools.weblogic.fetch.RemoteData;

/**
 * The queues of a messaging service, as fetched for their folder.
 */
public class MessagingServiceQueues extends RemoteData<List<MessagingServiceQueue>> {

	private final MessagingQueueFolder folder;

	MessagingServiceQueues( MessagingQueueFolder folder ) {
		// A failed fetch falls back to this empty list. The content stays null until the first
		// fetch ends.
		super( Collections.<MessagingServiceQueue>emptyList() );
		this.folder = folder;
	}

	public MessagingQueueFolder messagingQueueFolder() {
		return folder;
	}

	@Override
	protected List<MessagingServiceQueue> load() throws Exception {
		final List<MessagingServiceQueue> queues = new ArrayList<MessagingServiceQueue>();
		for( String name : folder.messagingService().client().listQueues() ) {
			queues.add( new MessagingServiceQueue( folder, name ) );
		}
		return queues;
	}
}
