/*
 * Checks the Cloud view's messaging tree. A connection has the messaging service as its only
 * child, and the service has four folders. A folder first shows the shared fetching placeholder,
 * then its items once the content provider has asked the viewer to refresh it. The content
 * provider is given the mocked viewer from Ui, so Mockito can detect that refresh call. A failed
 * login is followed through the job manager: a job-change listener collects finished jobs'
 * statuses until the expected error appears. The last test runs the Cloud view's refresh handler
 * on a folder and waits for a topic created afterwards to show.
 */
package oracle.eclipse.tools.cloud.messaging.ui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.eclipse.tools.cloud.messaging.MessagingFolder;
import oracle.eclipse.tools.cloud.messaging.MessagingServiceDesc;
import oracle.eclipse.tools.cloud.ui.profile.CloudConnection;
import oracle.eclipse.tools.cloud.ui.profile.CloudViewContent;
import oracle.eclipse.tools.cloud.ui.profile.CloudViewRefreshHandler;
import oracle.eclipse.tools.weblogic.fetch.FetchingRemoteDataNode;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.internal.runtime.AdapterManager;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MessagingTreeTest {

    private final Ui ui = new Ui();
    private final MessagingSystemContentProvider content = new MessagingSystemContentProvider();
    private final MessagingSystemLabelProvider labels;

    /**
     * The label provider can only be created once Ui.startPlugin has run, and field initializers
     * run before the constructor body, so it is created here.
     */
    MessagingTreeTest() throws Exception {
        Ui.startPlugin();
        labels = new MessagingSystemLabelProvider();
        // Hands the content provider the mocked viewer; waitForRefresh later checks refresh calls
        // on that same viewer.
        content.inputChanged( ui.viewer, null, null );
    }

    /**
     * The platform adapter manager is shared and static, so registering the factory for
     * MessagingFolder once before all tests is enough; BeforeAll needs a static method here.
     */
    @BeforeAll
    static void registerAdapterFactory() {
        AdapterManager.getDefault().registerAdapters( new MessagingToRemoteDataSetAdapterFactory(), MessagingFolder.class );
    }

    private List<String> texts( Object[] elements ) {
        final List<String> texts = new ArrayList<>();
        for( Object element : elements ) {
            texts.add( labels.getText( element ) );
        }
        return texts;
    }

    @Test
    void connectionExpandsToServiceThenFoldersThenPlaceholderThenItems() throws Exception {
        final MessagingServiceDesc service = Ui.service( "admin" );
        service.createQueue( "orders" );
        service.createQueue( "invoices" );
        final CloudViewContent top = new CloudViewContent();
        assertArrayEquals( new Object[] { service }, top.getChildren( service.connection() ) );
        assertEquals( "Messaging Service", top.getText( service ) );

        final Object[] folders = content.getChildren( service );
        assertEquals( List.of( "Queues", "Topics", "Message Push Listeners", "Durable Subscriptions" ), texts( folders ) );
        // Index 3 is the Durable Subscriptions folder, going by the order asserted just above.
        assertNotNull( labels.getImage( folders[ 3 ] ) );

        // The first getChildren on a folder gives only the fetching node; the items come from a
        // later call, after the viewer has been told to refresh.
        final Object[] fetching = content.getChildren( folders[ 0 ] );
        assertSame( FetchingRemoteDataNode.INSTANCE, fetching[ 0 ] );
        assertEquals( "Fetching...", top.getText( fetching[ 0 ] ) );
        // Returns once refresh(folder) has been called on the mocked viewer, which marks the end
        // of the fetch.
        ui.waitForRefresh( folders[ 0 ] );
        final Object[] queues = content.getChildren( folders[ 0 ] );
        // The queues keep their creation order: orders, then invoices.
        assertEquals( List.of( "orders", "invoices" ), texts( queues ) );
        assertNotNull( labels.getImage( queues[ 0 ] ) );
        assertSame( service, content.getParent( folders[ 0 ] ) );
        assertSame( service.connection(), content.getParent( service ) );
    }

    @Test
    void failedFetchEndsWithTheFolderEmptyAndTheErrorReported() {
        // A CopyOnWriteArrayList, because done is called from job threads while the test thread
        // reads the list.
        final List<IStatus> results = new CopyOnWriteArrayList<>();
        final JobChangeAdapter jobs = new JobChangeAdapter() {
            @Override
            public void done( IJobChangeEvent event ) {
                results.add( event.getResult() );
            }
        };
        Job.getJobManager().addJobChangeListener( jobs );
        // The password wrong makes the fetch fail with the login error awaited below.
        final MessagingServiceDesc service = new CloudConnection( "test:refused", "admin", "wrong" ).messagingService();
        // Index 1 is the Topics folder.
        final Object topics = content.getChildren( service )[ 1 ];

        // Only starts the fetch; the returned placeholder is ignored.
        content.getChildren( topics );
        ui.waitForRefresh( topics );
        // After the failed fetch the folder has no children, not even the fetching node.
        assertEquals( 0, content.getChildren( topics ).length );
        // Polled rather than checked once, since the job's done event arrives on another thread
        // and may come after the refresh.
        Ui.waitFor( () -> results.stream().anyMatch( s -> s.getSeverity() == IStatus.ERROR
            && s.getMessage().equals( "Wrong user name or password for test:refused" ) ) );
        Job.getJobManager().removeJobChangeListener( jobs );
    }

    @Test
    void refreshRefetchesTheSelectedFolder() throws Exception {
        final MessagingServiceDesc service = Ui.service( "admin" );
        final Object topics = content.getChildren( service )[ 1 ];
        content.getChildren( topics );
        ui.waitForRefresh( topics );
        // Created after the first fetch, so the topic can only show if the handler fetches the
        // folder again.
        service.createTopic( "news" );

        // Ui.event puts the folder into the current selection, which the handler reads.
        new CloudViewRefreshHandler().execute( Ui.event( topics ) );
        Ui.waitFor( () -> texts( content.getChildren( topics ) ).equals( List.of( "news" ) ) );
    }
}
