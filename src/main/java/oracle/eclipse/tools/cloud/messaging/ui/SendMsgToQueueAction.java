/*
 * Context-menu action that sends a user-typed message to the selected queue. It listens to the
 * selection provider and is enabled only when exactly one MessagingServiceQueue is selected. run
 * opens a form dialog bound to a new INewMessage model and, on OK, sends from a background thread.
 * Success and error dialogs are posted back to the UI thread with syncExec, on the shell captured
 * from the viewer at construction.
 */
package oracle.eclipse.tools.cloud.messaging.ui;

import oracle.eclipse.tools.cloud.messaging.ExceptionParser;
import oracle.eclipse.tools.cloud.messaging.INewMessage;
import oracle.eclipse.tools.cloud.messaging.MessagingServiceQueue;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.ui.def.DefinitionLoader;
import org.eclipse.sapphire.ui.forms.swt.SapphireDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.actions.SelectionProviderAction;

public class SendMsgToQueueAction extends SelectionProviderAction {

    /**
     * Parent shell for the form and result dialogs, read once from the viewer's control.
     */
    private Shell shell;

    public SendMsgToQueueAction( TreeViewer viewer, ISelectionProvider selectionProvider )
    {
        super( selectionProvider, Resources.title );

        this.shell = viewer.getControl().getShell();
    }

    @Override
    public void selectionChanged( IStructuredSelection sel )
    {
        // An empty selection or one with several elements disables the action, because run acts on
        // the first element only.
        if( sel.isEmpty() || sel.size() > 1 )
        {
            setEnabled( false );
            return;
        }

        Object obj = sel.getFirstElement();

        if( obj instanceof MessagingServiceQueue )
        {
            setEnabled( true );
            return;
        }

        setEnabled( false );
    }

    @Override
    public void run()
    {
        // The cast depends on selectionChanged having enabled the action only for a single queue.
        final MessagingServiceQueue queue = (MessagingServiceQueue) getStructuredSelection().getFirstElement();

        final INewMessage newMsg = INewMessage.TYPE.instantiate();
        // The message model is given the queue's service before the dialog is built from the
        // NewQueueMessageDialog definition.
        newMsg.setMessagingService( queue.messagingService() );

        final SapphireDialog dialog = new SapphireDialog( this.shell, newMsg, DefinitionLoader
                                                          .context( NewPushListenerWizard.class ).sdef( "MessagingWizards" )
                                                          .dialog( "NewQueueMessageDialog" ) );

        // Any result other than OK, such as cancel, ends the action without sending anything.
        if( dialog.open() == Dialog.OK )
        {
            // The remote send happens off the UI thread so the workbench stays responsive; queue
            // and newMsg are final so this anonymous thread can capture them.
            final Thread t = new Thread( Resources.threadName )
            {
                @Override
                public void run()
                {
                    try
                    {
                        queue.messagingService().sendMsgToQueue( queue.name(), newMsg.getMessage().content() );

                        // syncExec moves dialog creation onto the display thread, as SWT requires,
                        // and blocks this worker until the user dismisses it.
                        Display.getDefault().syncExec( new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                MessageDialog.openInformation( SendMsgToQueueAction.this.shell, Resources.successTitle,
                                                               Resources.successText );
                            }
                        } );
                    }
                    catch( final Exception e )
                    {
                        // Every exception from the send is shown in an error dialog instead of
                        // ending the thread silently.
                        Display.getDefault().syncExec( new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                MessageDialog.openError( SendMsgToQueueAction.this.shell, Resources.errText, ExceptionParser
                                                         .parseExceptionMessage( e ) );
                            }
                        } );
                    }
                }
            };

            t.start();
        }
    }

    /**
     * NLS loads a properties bundle named after SendMsgToQueueAction and assigns each public
     * static field the value whose key matches its name.
     */
    private static final class Resources extends NLS
    {
        static
        {
            // initialize resource bundle
            NLS.initializeMessages( SendMsgToQueueAction.class.getName(), Resources.class );
        }

        public static String title;
        public static String threadName;
        public static String errText;
        public static String successTitle;
        public static String successText;
    }
}
