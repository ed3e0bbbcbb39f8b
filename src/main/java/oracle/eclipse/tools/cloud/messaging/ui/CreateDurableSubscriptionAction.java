/*
 * Context-menu action that creates a durable subscription under a durable-subscriber folder. It is
 * enabled only when exactly one such folder is selected and its service reports an admin user. run
 * opens NewDurableSubscriptionWizard on that folder's service and, if the wizard finishes with OK,
 * refetches the folder's subscribers. Its label reuses newMenu from
 * CreateDestinationAction.Resources.
 */
package oracle.eclipse.tools.cloud.messaging.ui;

import oracle.eclipse.tools.cloud.messaging.MessagingDurableSubscriberFolder;
import oracle.eclipse.tools.cloud.messaging.MessagingServiceDesc;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.actions.SelectionProviderAction;

public class CreateDurableSubscriptionAction extends SelectionProviderAction {

	public CreateDurableSubscriptionAction( TreeViewer viewer, ISelectionProvider selectionProvider ) {
		super( selectionProvider, CreateDestinationAction.Resources.newMenu );
	}
	
	@Override
	public void selectionChanged( IStructuredSelection sel ) 
	{
		// Empty or multiple selections, and any other node type, end in the disable below.
		if( !sel.isEmpty() && sel.size() <= 1 )
		{
			final Object obj = sel.getFirstElement();
			if( obj instanceof MessagingDurableSubscriberFolder )
			{
				MessagingServiceDesc msgService 
					= ( (MessagingDurableSubscriberFolder) obj ).messagingService();
				
				setEnabled( msgService.isAdminUser() );
				return;
			}
		}
				
		setEnabled( false );
	}
	
	@Override
	public void run() {
		
		// The cast relies on selectionChanged having enabled the action only for a single
		// durable-subscriber folder.
		final MessagingDurableSubscriberFolder durableFolder 
			= (MessagingDurableSubscriberFolder) getStructuredSelection().getFirstElement();
		
		final NewDurableSubscriptionWizard wzd = new NewDurableSubscriptionWizard( durableFolder.messagingService() );			
		// The wizard is parented on whichever shell is active on the default display, not on the
		// viewer's shell.
		final WizardDialog dlg = new WizardDialog( Display.getDefault().getActiveShell(), wzd );			
		
		if( dlg.open() == Window.OK )
		{
			// Refetch only after OK, so the new subscription appears in the tree; cancelling
			// leaves the folder as it was.
			durableFolder.durableSubscribers().fetch( false, null );
		}
	}
}
