/*
 * Renders each property page into a fresh shell for a fetched node. It then compares the labels
 * and texts the page shows, in widget order, with expected caption and value pairs. The push
 * listener test covers both source kinds, a queue medium and a durable subscription, and both
 * target kinds, a URL and a topic medium. The subscription test checks the name, the client ID and
 * the topic.
 */
package oracle.eclipse.tools.cloud.messaging.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.URL;
import java.util.List;

import oracle.cloud.messaging.PushMedium;
import oracle.cloud.messaging.PushURL;
import oracle.cloud.messaging.client.Medium;
import oracle.cloud.messaging.client.MediumType;
import oracle.cloud.messaging.client.MessagePushListener;
import oracle.eclipse.tools.cloud.messaging.MessagingServiceDesc;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.PropertyPage;
import org.junit.jupiter.api.Test;

class PropertyPagesTest {

    private final MessagingServiceDesc service = Ui.service( "admin" );

    /**
     * The element is set first, so the page has it when createControl builds the widgets; Ui.texts
     * then reads them depth first in child order.
     */
    private static List<String> show( PropertyPage page, Object element ) {
        page.setElement( (IAdaptable) element );
        page.createControl( new Shell( Ui.DISPLAY ) );
        return Ui.texts( (Composite) page.getControl() );
    }

    @Test
    void pushListenerPageShowsNameSourceAndTarget() throws Exception {
        service.createQueue( "orders" );
        service.createTopic( "news" );
        service.createDurableSubscription( "reader", "daily", "news" );
        service.createMessagePushListener( new MessagePushListener( "fromQueue", new Medium( MediumType.QUEUE, "orders" ), null,
            new PushURL( new URL( "http://localhost/in" ) ) ) );
        // The durable source is taken from the service's own list, so it is the subscription
        // created just above.
        service.createMessagePushListener( new MessagePushListener( "fromDurable", null, service.getDurableSubscriptions().get( 0 ),
            new PushMedium( new Medium( MediumType.TOPIC, "news" ) ) ) );
        // The indices 0 and 1 below rely on the listeners coming back in creation order:
        // fromQueue, then fromDurable.
        service.getListeners().fetch( false, null );

        assertEquals( List.of( "Name:", "fromQueue", "Source:", "Queue orders", "Target:", "URL http://localhost/in" ),
            show( new MessagePushListenerPropertyPage(), service.getListeners().content().get( 0 ) ) );
        assertEquals( List.of( "Name:", "fromDurable", "Source:", "Durable subscription daily of client reader", "Target:", "Topic news" ),
            show( new MessagePushListenerPropertyPage(), service.getListeners().content().get( 1 ) ) );
    }

    @Test
    void durableSubscriptionPageShowsNameClientIdAndTopic() throws Exception {
        service.createTopic( "news" );
        service.createDurableSubscription( "reader", "daily", "news" );
        service.getSubscribers().fetch( false, null );

        assertEquals( List.of( "Name:", "daily", "Client ID:", "reader", "Topic:", "news" ),
            show( new DurableSubscriptionPropertyPage(), service.getSubscribers().content().get( 0 ) ) );
    }
}
