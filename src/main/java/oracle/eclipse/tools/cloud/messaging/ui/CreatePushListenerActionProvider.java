/*
 * Puts CreatePushListenerAction into a Common Navigator context menu. init builds the action only
 * for a workbench view site with a CommonViewer. fillContextMenu first recomputes the action's
 * enablement from the current selection. It then appends the action to the edit group only when it
 * is enabled.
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

public class CreatePushListenerActionProvider extends CommonActionProvider {

	/**
	 * Created once in init; null if the site or viewer checks fail there.
	 */
	private CreatePushListenerAction createAction;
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
				// Stored so each menu fill can read the selection at that moment.
				selectionProvider = wsSite.getSelectionProvider();				
				createAction = new CreatePushListenerAction( commonViewer, selectionProvider );
			}
		}
	}

	@Override
	public void fillContextMenu( IMenuManager menu ) {
		
		// Assumes init succeeded; a non-structured selection leaves the previous enabled state in
		// place.
		final ISelection sel = selectionProvider.getSelection();
		if( sel instanceof IStructuredSelection )
		{
			createAction.selectionChanged( (IStructuredSelection) sel );
		}
		
		// The action is shown only when enabled, never greyed out.
		if( createAction.isEnabled() )
		{
			menu.appendToGroup( ICommonMenuConstants.GROUP_EDIT, createAction );
		}
	}
}
