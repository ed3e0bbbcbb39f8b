/*
 * Describes the form for a new durable subscription. Execute passes the entered client ID, name
 * and topic to the messaging service and returns an OK status, or an error status holding the
 * first message found along the exception's causes.
 */
package oracle.eclipse.tools.cloud.messaging;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ExecutableElement;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;

/**
 * A new durable subscription: the wizard's Finish creates it on the messaging service.
 */
public interface INewDurableSubscription extends ExecutableElement {

	ElementType TYPE = new ElementType( INewDurableSubscription.class );

	Value<String> getClientId();

	Value<String> getName();

	Value<String> getTopic();

	MessagingServiceDesc getMessagingService();

	void setMessagingService( MessagingServiceDesc messagingService );

	@Override
	default Status execute() {
		try {
			getMessagingService().createDurableSubscription( getClientId().content(), getName().content(), getTopic().content() );
			return Status.createOkStatus();
		}
		catch( Exception e ) {
			return Status.createErrorStatus( ExceptionParser.parseExceptionMessage( e ) );
		}
	}
}
