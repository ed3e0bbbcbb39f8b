/*
 * Describes the form for a new message push listener; on execute, it builds the listener from the
 * entered fields and asks the messaging service to create it. The source type picks either a queue
 * or topic medium, or a durable subscription looked up on the service by client ID and name. The
 * target type picks a queue or topic medium, or a URL. Any failure, including a lookup miss or a
 * malformed URL, comes back as an error status carrying the first message found along the
 * exception's causes.
 */
package oracle.eclipse.tools.cloud.messaging;

import java.net.URL;

import oracle.cloud.messaging.MessagingException;
import oracle.cloud.messaging.PushMedium;
import oracle.cloud.messaging.PushURI;
import oracle.cloud.messaging.PushURL;
import oracle.cloud.messaging.client.DurableSubscription;
import oracle.cloud.messaging.client.Medium;
import oracle.cloud.messaging.client.MediumType;
import oracle.cloud.messaging.client.MessagePushListener;

import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ExecutableElement;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.modeling.Status;

/**
 * A new message push listener: the wizard's Finish creates it on the messaging service. Its source is a
 * queue or topic by name, or a durable subscription by name and client ID; its target a queue or topic by
 * name, or a URL.
 */
public interface IMessagePushListener extends ExecutableElement {

	ElementType TYPE = new ElementType( IMessagePushListener.class );

	enum SourceType { QUEUE, TOPIC, DURABLE_SUBSCRIPTION }

	enum TargetType { QUEUE, TOPIC, URL }

	Value<String> getName();

	Value<SourceType> getSourceType();

	Value<String> getSource();

	Value<String> getSourceClientId();

	Value<TargetType> getTargetType();

	Value<String> getTarget();

	MessagingServiceDesc getMessagingService();

	void setMessagingService( MessagingServiceDesc messagingService );

	@Override
	default Status execute() {
		try {
			final String source = getSource().content();
			final String target = getTarget().content();
			// Exactly one of medium and subscription gets set, and the other stays null in the
			// listener built below.
			Medium medium = null;
			DurableSubscription subscription = null;
			switch( getSourceType().content() ) {
				case QUEUE: medium = new Medium( MediumType.QUEUE, source ); break;
				case TOPIC: medium = new Medium( MediumType.TOPIC, source ); break;
				default: subscription = durableSubscription( getSourceClientId().content(), source );
			}
			final PushURI pushUri;
			switch( getTargetType().content() ) {
				case QUEUE: pushUri = new PushMedium( new Medium( MediumType.QUEUE, target ) ); break;
				case TOPIC: pushUri = new PushMedium( new Medium( MediumType.TOPIC, target ) ); break;
				// Any target type other than queue or topic is taken as a URL, and a malformed
				// address throws MalformedURLException, which the catch below turns into an error
				// status.
				default: pushUri = new PushURL( new URL( target ) );
			}
			getMessagingService().createMessagePushListener( new MessagePushListener( getName().content(), medium, subscription, pushUri ) );
			return Status.createOkStatus();
		}
		catch( Exception e ) {
			return Status.createErrorStatus( ExceptionParser.parseExceptionMessage( e ) );
		}
	}

	/**
	 * Both client ID and name must match. With no match it throws, and execute returns that as an
	 * error status.
	 */
	private DurableSubscription durableSubscription( String clientId, String name ) throws MessagingException {
		for( DurableSubscription subscription : getMessagingService().getDurableSubscriptions() ) {
			if( subscription.getClientID().equals( clientId ) && subscription.getSubscriptionName().equals( name ) ) {
				return subscription;
			}
		}
		throw new MessagingException( "No durable subscription " + name + " of client " + clientId ); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
