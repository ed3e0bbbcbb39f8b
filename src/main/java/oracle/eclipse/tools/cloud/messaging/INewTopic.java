package oracle.eclipse.tools.cloud.messaging;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.Value;

/**
 * What the user enters for a new topic.
 */
public interface INewTopic extends Element {

	ElementType TYPE = new ElementType( INewTopic.class );

	Value<String> getName();

	void setMessagingService( MessagingServiceDesc messagingService );
}
