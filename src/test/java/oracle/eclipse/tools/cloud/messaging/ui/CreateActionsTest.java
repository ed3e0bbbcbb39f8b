/*
 * Tests the create entries of the Cloud view's folder menus against a service set up by the Ui
 * helper. Each test opens a folder's menu and registers a handler for the dialog with a given
 * title, which fills the fields in order and presses a button. It then runs the first menu action
 * and checks what the service lists. It covers queues, topics, a taken name, a non-admin user,
 * both wizards and a failed Finish.
 */
package oracle.eclipse.tools.cloud.messaging.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.verify;

import java.util.ArrayList;
import java.util.List;

import oracle.cloud.messaging.PushURL;
import oracle.cloud.messaging.client.MessagePushListener;
import oracle.eclipse.tools.cloud.messaging.MessagingElement;
import oracle.eclipse.tools.cloud.messaging.MessagingFolder;
import oracle.eclipse.tools.cloud.messaging.MessagingServiceDesc;
import oracle.eclipse.tools.weblogic.fetch.RemoteData;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.mockito.MockedConstruction;

class CreateActionsTest {

    private final Ui ui = new Ui();
    /**
     * This is the admin service. Its folders index as queues 0, topics 1, push listeners 2 and
     * durable subscriptions 3, the order getFolders returns.
     */
    private final MessagingServiceDesc service = Ui.service( "admin" );
    private final MessagingFolder[] folders = service.getFolders();

    /**
     * Reads names from the list's current content without fetching, so the action must already
     * have refetched it. On null content the loop throws NullPointerException.
     */
    private static List<String> names( RemoteData<? extends List<? extends MessagingElement>> list ) throws Exception {
        final List<String> names = new ArrayList<>();
        for( MessagingElement element : list.content() ) {
            names.add( element.name() );
        }
        return names;
    }

    private void create( MessagingFolder folder, String title, String... values ) {
        final List<IAction> menu = ui.menu( new CreateDestinationActionProvider(), folder );
        // The handler is registered before run because the dialog opens during run. The values
        // fill the dialog's fields in order, and OK confirms.
        Ui.answer( title, shell -> {
            Ui.fill( shell, values );
            Ui.press( shell, "OK" );
        } );
        menu.get( 0 ).run();
    }

    @Test
    void newQueueAndNewTopicAppearInTheirFolders() throws Exception {
        create( folders[ 0 ], "New Queue", "orders" );
        create( folders[ 1 ], "New Topic", "news" );
        assertEquals( List.of( "orders" ), names( service.getQueues() ) );
        assertEquals( List.of( "news" ), names( service.getTopics() ) );
    }

    @Test
    void takenNameGivesTheErrorBox() throws Exception {
        // Creating news directly first makes the dialog's create of the same name fail.
        service.createTopic( "news" );
        final List<Object> parents = new ArrayList<>();
        try( MockedConstruction<MessageBox> boxes
            = mockConstruction( MessageBox.class, ( box, context ) -> parents.add( context.arguments().get( 0 ) ) ) ) {
            create( folders[ 1 ], "New Topic", "news" );
            assertEquals( List.of( ui.viewer.getControl().getShell() ), parents );
            verify( boxes.constructed().get( 0 ) ).setText( "Error Creating Topic" );
            verify( boxes.constructed().get( 0 ) ).setMessage( "Topic news already exists" );
            verify( boxes.constructed().get( 0 ) ).open();
        }
    }

    @Test
    void userWhoIsNotAnAdminGetsNoNewEntry() {
        // A service for a non-admin user, for which each create provider must contribute no entry.
        // The admin's durable-subscription folder still gets exactly one.
        final MessagingFolder[] userFolders = Ui.service( "user" ).getFolders();
        assertEquals( List.of(), ui.menu( new CreateDestinationActionProvider(), userFolders[ 0 ] ) );
        assertEquals( List.of(), ui.menu( new CreatePushListenerActionProvider(), userFolders[ 2 ] ) );
        assertEquals( List.of(), ui.menu( new CreateDurableSubscriptionActionProvider(), userFolders[ 3 ] ) );
        assertEquals( 1, ui.menu( new CreateDurableSubscriptionActionProvider(), folders[ 3 ] ).size() );
    }

    @Test
    void wizardsCreateDurableSubscriptionAndPushListener() throws Exception {
        service.createTopic( "news" );
        Ui.answer( "New Durable Subscription", shell -> {
            Ui.fill( shell, "reader", "daily", "news" );
            Ui.press( shell, "Finish" );
        } );
        ui.menu( new CreateDurableSubscriptionActionProvider(), folders[ 3 ] ).get( 0 ).run();
        assertEquals( List.of( "daily" ), names( service.getSubscribers() ) );

        Ui.answer( "New Message Push Listener", shell -> {
            // The fields follow form order: name, source type, source, client ID, target type and
            // target. The source is the subscription just made, found by name and client ID.
            Ui.fill( shell, "forward", "DURABLE_SUBSCRIPTION", "daily", "reader", "URL", "http://localhost:8080/in" );
            Ui.press( shell, "Finish" );
        } );
        ui.menu( new CreatePushListenerActionProvider(), folders[ 2 ] ).get( 0 ).run();
        assertEquals( List.of( "forward" ), names( service.getListeners() ) );
        final MessagePushListener listener = service.getMessagePushListeners().get( 0 );
        assertEquals( "reader", listener.getSubscription().getClientID() );
        assertEquals( "http://localhost:8080/in", ( (PushURL) listener.getTarget() ).getURL().toString() );
    }

    @Test
    void wizardWhoseCreateFailsStaysOpenWithTheError() throws Exception {
        final List<String> errors = new ArrayList<>();
        Ui.answer( "New Durable Subscription", shell -> {
            // The topic missing was never created, so Finish fails. The handler records the page's
            // error message and whether the shell was disposed, then cancels.
            Ui.fill( shell, "reader", "daily", "missing" );
            Ui.press( shell, "Finish" );
            errors.add( ( (WizardDialog) shell.getData() ).getCurrentPage().getErrorMessage() );
            errors.add( String.valueOf( shell.isDisposed() ) );
            Ui.press( shell, "Cancel" );
        } );
        ui.menu( new CreateDurableSubscriptionActionProvider(), folders[ 3 ] ).get( 0 ).run();
        assertEquals( List.of( "Topic missing does not exist", "false" ), errors );
        assertTrue( service.getDurableSubscriptions().isEmpty() );
    }
}
