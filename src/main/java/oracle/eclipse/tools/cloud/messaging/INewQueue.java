package oracle.eclipse.tools.cloud.messaging;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Value;

/**
 * What the user enters for a new queue.
 */
public interface INewQueue extends Element {

	ElementType TYPE = new ElementType( INewQueue.class );

	Value<String> getName();

	void setMessagingService( MessagingServiceDesc messagingService );
}
