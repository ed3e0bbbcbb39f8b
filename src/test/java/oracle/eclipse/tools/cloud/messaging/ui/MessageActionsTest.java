/*
 * Drives the context-menu actions of the queue and topic action providers. Ui.menu gives the
 * actions a provider adds for one fetched node, and running the first one opens an input dialog. A
 * scripted user fills that dialog with hello and confirms, and a result dialog then reports
 * success or the error. The helper send registers both answers before running the action. The
 * second test deletes the queue on the service after fetching, so sending through the old node
 * reports the error.
 */
package oracle.eclipse.tools.cloud.messaging.ui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.cloud.messaging.MessagingServiceDesc;

import org.eclipse.ui.navigator.CommonActionProvider;
import org.junit.jupiter.api.Test;

class MessageActionsTest {

    /**
     * Holds the mocked viewer and serves as the selection provider that the action providers read.
     */
    private final Ui ui = new Ui();
    private final MessagingServiceDesc service = Ui.service( "admin" );

    /** Sends "hello" through the provider's action on the item; gives the texts of the result box. */
    private List<String> send( CommonActionProvider provider, Object item, String dialog, String result ) {
        final List<String> seen = new ArrayList<>();
        Ui.answer( dialog, shell -> {
            Ui.fill( shell, "hello" );
            Ui.press( shell, "OK" );
        } );
        Ui.answer( result, shell -> {
            seen.addAll( Ui.texts( shell ) );
            Ui.press( shell, "OK" );
        } );
        // Only the first menu action is run, so the test relies on each provider putting its send
        // or publish action first.
        ui.menu( provider, item ).get( 0 ).run();
        // The result box can appear after run returns, so the display is pumped until the answer
        // has recorded its texts; waitFor fails after ten seconds.
        Ui.waitFor( () -> !seen.isEmpty() );
        return seen;
    }

    @Test
    void sendToQueueAndPublishToTopicReportSuccess() throws Exception {
        service.createQueue( "orders" );
        service.createTopic( "news" );
        service.getQueues().fetch( false, null );
        service.getTopics().fetch( false, null );
        assertTrue( send( new QueueActionProvider(), service.getQueues().content().get( 0 ), "Send Message to Queue", "Message Sent" )
            .contains( "The message was sent to the queue." ) );
        assertTrue( send( new TopicActionProvider(), service.getTopics().content().get( 0 ), "Publish Message to Topic", "Message Published" )
            .contains( "The message was published to the topic." ) );
    }

    @Test
    void sendToQueueDeletedMeanwhileShowsTheError() throws Exception {
        service.createQueue( "orders" );
        service.getQueues().fetch( false, null );
        service.deleteQueue( "orders" );
        assertTrue( send( new QueueActionProvider(), service.getQueues().content().get( 0 ), "Send Message to Queue", "Message Not Sent" )
            .contains( "Queue orders does not exist" ) );
    }
}
