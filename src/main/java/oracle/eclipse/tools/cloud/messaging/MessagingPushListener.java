/*
 * Wraps one message push listener as a tree element under the push-listener folder, named by the
 * listener's name, with the listener itself kept for messagePushListener.
 */
package oracle.eclipse.tools.cloud.messaging;

import oracle.cloud.messaging.client.MessagePushListener;

/**
 * A message push listener of a messaging service.
 */
public class MessagingPushListener extends MessagingElement {

	private final MessagePushListener listener;

	MessagingPushListener( MessagingPushListenerFolder parent, MessagePushListener listener ) {
		super( parent, listener.getName() );
		this.listener = listener;
	}

	public MessagePushListener messagePushListener() {
		return listener;
	}
}
