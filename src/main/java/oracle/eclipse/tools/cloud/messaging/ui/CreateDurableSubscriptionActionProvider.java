/*
 * Puts CreateDurableSubscriptionAction into a Common Navigator context menu. init creates the
 * action only when the site is a workbench site and the viewer is a CommonViewer, using the site's
 * selection provider. fillContextMenu re-runs the action's selection check against the current
 * selection. It then adds the action to the edit group only when it came out enabled.
 */
package oracle.eclipse.tools.cloud.messaging.ui;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.ui.navigator.CommonActionProvider;
import org.eclipse.ui.navigator.CommonViewer;
import org.eclipse.ui.navigator.ICommonActionExtensionSite;
import org.eclipse.ui.navigator.ICommonMenuConstants;
import org.eclipse.ui.navigator.ICommonViewerSite;
import org.eclipse.ui.navigator.ICommonViewerWorkbenchSite;

public class CreateDurableSubscriptionActionProvider extends CommonActionProvider {

	/**
	 * Built once in init; stays null when the site or viewer type checks there fail.
	 */
	private CreateDurableSubscriptionAction createDurableAction;
	private ISelectionProvider selectionProvider;

	@Override
	public void init( ICommonActionExtensionSite actionSite ) 
	{
		super.init( actionSite );
		ICommonViewerSite site = actionSite.getViewSite();
		if( site instanceof ICommonViewerWorkbenchSite ) 
		{
			final StructuredViewer viewer = actionSite.getStructuredViewer();
			if( viewer instanceof CommonViewer )
			{				
				final CommonViewer commonViewer  = (CommonViewer) viewer;							
				final ICommonViewerWorkbenchSite wsSite = (ICommonViewerWorkbenchSite) site;				
				// Kept so fillContextMenu can query the current selection directly.
				selectionProvider = wsSite.getSelectionProvider();				
				createDurableAction = new CreateDurableSubscriptionAction( commonViewer, selectionProvider );
			}
		}
	}

	@Override
	public void fillContextMenu( IMenuManager menu ) {
		
		// Depends on init having set both fields; a selection that is not structured skips the
		// refresh and keeps the last enabled state.
		final ISelection sel = selectionProvider.getSelection();
		if( sel instanceof IStructuredSelection )
		{
			// Recomputing enablement here ties the menu to the selection as it is when the menu
			// opens.
			createDurableAction.selectionChanged( (IStructuredSelection) sel );
		}
		
		if( createDurableAction.isEnabled() )
		{
			// Only enabled actions are appended, so a disabled one is simply not offered.
			menu.appendToGroup( ICommonMenuConstants.GROUP_EDIT, createDurableAction );
		}
	}
}
