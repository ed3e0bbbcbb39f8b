package oracle.eclipse.tools.cloud.messaging;

import oracle.cloud.messaging.MessagingException;

import org.eclipse.core.runtime.PlatformObject;

/**
 * An item under one of a messaging service's folders. It adapts to each of its own types.
 */
public abstract class MessagingElement extends PlatformObject {

	private final MessagingFolder parent;
	private final String name;

	MessagingElement( MessagingFolder parent, String name ) {
		this.parent = parent;
		this.name = name;
	}

	public String name() throws MessagingException {
		return name;
	}

	public MessagingServiceDesc messagingService() {
		return parent.messagingService();
	}

	public MessagingFolder parent() {
		return parent;
	}
}
