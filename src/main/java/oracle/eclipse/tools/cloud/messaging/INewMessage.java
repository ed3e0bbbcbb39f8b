package oracle.eclipse.tools.cloud.messaging;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Value;

/**
 * What the user enters for a new message.
 */
public interface INewMessage extends Element {

	ElementType TYPE = new ElementType( INewMessage.class );

	Value<String> getMessage();

	void setMessagingService( MessagingServiceDesc messagingService );
}
