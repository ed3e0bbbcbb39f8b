/*
 * Tests the delete command handler. Each test builds an execution event whose current selection
 * holds fetched nodes, and answers the confirmation dialog through Ui.answer before the handler
 * runs. The first test selects two queues, a topic, a push listener and a durable subscription. It
 * checks that the prompt names every item and lists separately those still used by a listener or
 * subscription, and that all four folders end up empty. The second test removes a topic on the
 * service after its node was fetched, so the delete fails. Mockito's mockConstruction captures the
 * error MessageBox so its parent, title and message can be checked without a real box opening.
 */
package oracle.eclipse.tools.cloud.messaging.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.verify;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.cloud.messaging.PushURL;
import oracle.cloud.messaging.client.Medium;
import oracle.cloud.messaging.client.MediumType;
import oracle.cloud.messaging.client.MessagePushListener;
import oracle.eclipse.tools.cloud.messaging.MessagingServiceDesc;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.handlers.HandlerUtil;
import org.junit.jupiter.api.Test;
import org.mockito.MockedConstruction;

class DeleteTest {

    /**
     * JUnit builds a new instance for each test method, so each test runs against its own numbered
     * connection URL.
     */
    private final MessagingServiceDesc service = Ui.service( "admin" );

    @Test
    void deleteAsksNamingWhatIsStillInUseThenRemovesAllAndRefetches() throws Exception {
        service.createQueue( "orders" );
        service.createQueue( "spare" );
        service.createTopic( "news" );
        // The subscription on news and the listener reading from orders are why those two names
        // appear in the prompt's still-in-use line.
        service.createDurableSubscription( "reader", "daily", "news" );
        service.createMessagePushListener( new MessagePushListener( "fwd", new Medium( MediumType.QUEUE, "orders" ), null,
            new PushURL( new URL( "http://localhost/in" ) ) ) );
        final List<Object> selection = new ArrayList<>();
        // The selection is built from what content() holds right after these calls, so each folder
        // is fetched directly here instead of through the tree.
        service.getQueues().fetch( false, null );
        service.getTopics().fetch( false, null );
        service.getListeners().fetch( false, null );
        service.getSubscribers().fetch( false, null );
        selection.addAll( service.getQueues().content() );
        selection.addAll( service.getTopics().content() );
        selection.addAll( service.getListeners().content() );
        selection.addAll( service.getSubscribers().content() );
        final List<String> prompt = new ArrayList<>();
        // Registered before execute so the polling timer is already running when the handler opens
        // the dialog; the user records every label and text, then presses OK.
        Ui.answer( "Confirm Delete", shell -> {
            prompt.addAll( Ui.texts( shell ) );
            Ui.press( shell, "OK" );
        } );

        new MessagingDeleteActionHandler().execute( Ui.event( selection.toArray() ) );
        // The names follow the selection's order: queues, topics, listeners, subscriptions. orders
        // and news are listed again as still in use even though the listener and the subscription
        // using them are selected too.
        assertTrue( prompt.contains( "Delete orders,spare,news,fwd,daily?\nStill in use by a push listener or a durable subscription: orders,news" ),
            prompt.toString() );
        // Empty folders show that the handler deleted every item and fetched each folder again,
        // rather than keeping the old nodes.
        assertEquals( List.of(), service.getQueues().content() );
        assertEquals( List.of(), service.getTopics().content() );
        assertEquals( List.of(), service.getListeners().content() );
        assertEquals( List.of(), service.getSubscribers().content() );
    }

    @Test
    void deleteOfAnItemGoneMeanwhileShowsTheErrorBox() throws Exception {
        service.createTopic( "news" );
        service.getTopics().fetch( false, null );
        // The node fetched above now stands for a topic the service no longer has, so the
        // handler's delete call fails.
        service.deleteTopic( "news" );
        Ui.answer( "Confirm Delete", shell -> Ui.press( shell, "OK" ) );
        final List<Object> parents = new ArrayList<>();
        final ExecutionEvent event = Ui.event( service.getTopics().content().get( 0 ) );
        // Every MessageBox built inside the try block becomes a mock, so no real box opens and
        // waits for input; the callback records each constructor's first argument, the parent
        // shell.
        try( MockedConstruction<MessageBox> boxes
            = mockConstruction( MessageBox.class, ( box, context ) -> parents.add( context.arguments().get( 0 ) ) ) ) {
            new MessagingDeleteActionHandler().execute( event );
            // Exactly one box was built, and its parent is the active shell that Ui.event put into
            // the event.
            assertEquals( List.of( HandlerUtil.getActiveShell( event ) ), parents );
            verify( boxes.constructed().get( 0 ) ).setText( "Delete Failed" );
            verify( boxes.constructed().get( 0 ) ).setMessage( "Topic news does not exist" );
        }
    }
}
