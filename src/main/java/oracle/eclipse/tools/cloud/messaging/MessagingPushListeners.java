/*
 * Lists a messaging service's push listeners for their folder. Each load asks the service, through
 * the folder, for every push listener and wraps each one as a tree element under that folder.
 */
package oracle.eclipse.tools.cloud.messaging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.cloud.messaging.client.MessagePushListener;
import oracle.eclipse.tools.weblogic.fetch.RemoteData;

/**
 * The message push listeners of a messaging service, as fetched for their folder.
 */
public class MessagingPushListeners extends RemoteData<List<MessagingPushListener>> {

	private final MessagingPushListenerFolder folder;

	MessagingPushListeners( MessagingPushListenerFolder folder ) {
		// A failed fetch falls back to this empty list. Until the first fetch ends, the content is
		// null.
		super( Collections.<MessagingPushListener>emptyList() );
		this.folder = folder;
	}

	public MessagingPushListenerFolder messagingPushListenerFolder() {
		return folder;
	}

	@Override
	protected List<MessagingPushListener> load() throws Exception {
		final List<MessagingPushListener> listeners = new ArrayList<MessagingPushListener>();
		for( MessagePushListener listener : folder.messagingService().getMessagePushListeners() ) {
			listeners.add( new MessagingPushListener( folder, listener ) );
		}
		return listeners;
	}
}
