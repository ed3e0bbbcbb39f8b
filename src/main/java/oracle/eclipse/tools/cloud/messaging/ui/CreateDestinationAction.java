/*
 * Adds a context-menu action that creates a queue or a topic on a messaging service, depending on
 * which folder node is selected. selectionChanged enables the action only for a single queue or
 * topic folder whose service reports an admin user. run then opens a Sapphire dialog bound to a
 * fresh INewQueue or INewTopic model, sends the entered name to the service and refetches that
 * folder's children. A MessagingException is reported in an error box whose title names the kind
 * of destination.
 */
package oracle.eclipse.tools.cloud.messaging.ui;

import oracle.cloud.messaging.MessagingException;
import oracle.eclipse.tools.cloud.messaging.ExceptionParser;
import oracle.eclipse.tools.cloud.messaging.INewQueue;
import oracle.eclipse.tools.cloud.messaging.INewTopic;
import oracle.eclipse.tools.cloud.messaging.MessagingFolder;
import oracle.eclipse.tools.cloud.messaging.MessagingQueueFolder;
import oracle.eclipse.tools.cloud.messaging.MessagingServiceDesc;
import oracle.eclipse.tools.cloud.messaging.MessagingTopicFolder;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.sapphire.ui.def.DefinitionLoader;
import org.eclipse.sapphire.ui.forms.swt.SapphireDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.actions.SelectionProviderAction;

public class CreateDestinationAction extends SelectionProviderAction {

	/**
	 * Shell of the viewer's control, captured at construction; it parents both the creation
	 * dialogs and the error box.
	 */
	private Shell shell;

	public CreateDestinationAction( TreeViewer viewer, ISelectionProvider selectionProvider ) {
		super( selectionProvider, Resources.newMenu );
		this.shell = viewer.getControl().getShell();
	}
	
	@Override
	public void selectionChanged( IStructuredSelection sel ) 
	{
		// Only a one-element selection can enable the action; empty and multi-element selections
		// fall through to the disable at the end.
		if( !sel.isEmpty() && sel.size() <= 1 )
		{
			final Object obj = sel.getFirstElement();
			if( obj instanceof MessagingQueueFolder || obj instanceof MessagingTopicFolder )
			{
				MessagingServiceDesc msgService = ( (MessagingFolder) obj ).messagingService();
				// The item's availability follows the service's admin flag, so for a non-admin
				// user the action stays disabled.
				setEnabled( msgService.isAdminUser() );
				return;
			}
		}
				
		setEnabled( false );
	}
	
	@Override
	public void run() {
		
		// Computed before the try block so the catch can choose queue or topic wording; any
		// selection that is not a queue folder is handled as a topic folder, which relies on
		// selectionChanged having allowed only those two kinds.
		final boolean createQueue = getStructuredSelection().getFirstElement() instanceof MessagingQueueFolder;
		
		try 
		{			
			if( createQueue )
			{			
				final MessagingQueueFolder queueFolder 
					= (MessagingQueueFolder) getStructuredSelection().getFirstElement();
					
				final INewQueue newQueue 
					= INewQueue.TYPE.instantiate();
					
				newQueue.setMessagingService( queueFolder.messagingService() );
				
				// The dialog layout comes from the "NewQueueDialog" definition in the
				// "MessagingWizards" sdef, resolved through the class context of
				// NewPushListenerWizard.
				SapphireDialog dialog 
					= new SapphireDialog
						(this.shell,newQueue,DefinitionLoader.context
							(NewPushListenerWizard.class)
							.sdef("MessagingWizards").dialog("NewQueueDialog"));
				
				// Cancelling the dialog creates nothing and skips the refresh.
				if( dialog.open() == Window.OK )
				{
					queueFolder.messagingService().createQueue( newQueue.getName().content() );
					// Refetching the queue list makes the new queue show up under the folder in
					// the tree.
					queueFolder.messagingServiceQueues().fetch( false, null );
				}				
			}
			else
			{			
				final MessagingTopicFolder topicFolder 
					= (MessagingTopicFolder) getStructuredSelection().getFirstElement();
					
				final INewTopic newTopic 
					= INewTopic.TYPE.instantiate();
				
				newTopic.setMessagingService( topicFolder.messagingService() );
				
				SapphireDialog dialog 
					= new SapphireDialog
						(this.shell, newTopic,DefinitionLoader
							.context(NewPushListenerWizard.class)
							.sdef("MessagingWizards").dialog("NewTopicDialog"));
				
				if( dialog.open() == Window.OK )
				{
					topicFolder.messagingService().createTopic( newTopic.getName().content() );
					topicFolder.messagingServiceTopics().fetch( false, null );
				}
			}
		}
		catch( MessagingException me )
		{
			MessageBox msgBox = new MessageBox( this.shell, SWT.ICON_ERROR );
			
			// errMsg's placeholder is filled with the queue or topic text, picked by the flag
			// computed before the try block.
			msgBox.setText( NLS.bind( Resources.errMsg, ( createQueue 
				? Resources.queueText : Resources.topicText ) ) );
					  
			// ExceptionParser turns the exception into the text the user sees.
			msgBox.setMessage( ExceptionParser.parseExceptionMessage( me ) );				  
			msgBox.open();
		}
	}
	
	/**
	 * Localized strings, filled by initializeMessages from the bundle named after
	 * CreateDestinationAction's fully qualified class name; left package-visible so the other
	 * create actions reuse newMenu.
	 */
	static final class Resources extends NLS
	{
	    public static String newMenu;
	    public static String errMsg;
	    public static String queueText;
	    public static String topicText;
	    
	    static 
	    {
	        initializeMessages( CreateDestinationAction.class.getName(), Resources.class );
	    }
	}
}
