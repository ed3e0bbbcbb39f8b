/*
 * Context-menu action that creates a push listener under a push-listener folder. It is enabled for
 * a single selected folder whose service reports an admin user. run opens NewPushListenerWizard
 * for that service and, if the wizard ends with OK, refetches the folder's listeners. It shares
 * the newMenu label from CreateDestinationAction.Resources.
 */
package oracle.eclipse.tools.cloud.messaging.ui;

import oracle.eclipse.tools.cloud.messaging.MessagingPushListenerFolder;
import oracle.eclipse.tools.cloud.messaging.MessagingServiceDesc;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.actions.SelectionProviderAction;

public class CreatePushListenerAction extends SelectionProviderAction {

	/**
	 * Protected, so only code in this package or subclasses can create it, such as the matching
	 * provider.
	 */
	protected CreatePushListenerAction( TreeViewer viewer, ISelectionProvider selectionProvider ) {
		super( selectionProvider, CreateDestinationAction.Resources.newMenu );
	}
	
	@Override
	public void selectionChanged( IStructuredSelection sel ) 
	{
		// Anything other than a single push-listener folder reaches the disable below.
		if( !sel.isEmpty() && sel.size() <= 1 )
		{
			final Object obj = sel.getFirstElement();
			if( obj instanceof MessagingPushListenerFolder )
			{
				MessagingServiceDesc msgService = ( (MessagingPushListenerFolder) obj ).messagingService();
				setEnabled( msgService.isAdminUser() );
				return;
			}
		}
				
		setEnabled( false );
	}

	@Override
	public void run() {
		
		// Safe to cast only because selectionChanged enables the action solely for this folder
		// type.
		final MessagingPushListenerFolder listenerFolder 
			= (MessagingPushListenerFolder) getStructuredSelection().getFirstElement();
		
		final NewPushListenerWizard wzd = new NewPushListenerWizard( listenerFolder.messagingService() );			
		// Parented on the display's currently active shell.
		final WizardDialog dlg = new WizardDialog( Display.getDefault().getActiveShell(), wzd );			
		
		if( dlg.open() == Window.OK )
		{
			// Refresh happens only when the wizard finished with OK.
			listenerFolder.messagingPushListeners().fetch( false, null );
		}
	}
}
