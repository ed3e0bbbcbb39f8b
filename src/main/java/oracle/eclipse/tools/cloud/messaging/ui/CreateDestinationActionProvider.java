/*
 * Puts CreateDestinationAction into a Common Navigator context menu. init builds the action once,
 * and only when the view site is a workbench site and the viewer is a CommonViewer. Each time the
 * menu is filled, the action is re-evaluated against the current selection. It is then appended to
 * the edit group only if it came out enabled.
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

public class CreateDestinationActionProvider extends CommonActionProvider {

	/**
	 * Created in init and reused for every menu; null if init's site or viewer checks failed.
	 */
	private CreateDestinationAction createDestinationAction;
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
				// The same provider the action is registered with, kept so fillContextMenu can
				// read the selection directly.
				selectionProvider = wsSite.getSelectionProvider();				
				createDestinationAction = new CreateDestinationAction( commonViewer, selectionProvider );
			}
		}
	}

	@Override
	public void fillContextMenu( IMenuManager menu ) {
		
		// Requires init to have set both fields; fillContextMenu has no fallback when they are
		// null.
		final ISelection sel = selectionProvider.getSelection();
		if( sel instanceof IStructuredSelection )
		{
			// The enabled state is recomputed here so the menu reflects the selection at the
			// moment it opens.
			createDestinationAction.selectionChanged( (IStructuredSelection) sel );
		}
		
		// A disabled action is left out of the menu entirely rather than shown greyed.
		if( createDestinationAction.isEnabled() )
		{
			menu.appendToGroup( ICommonMenuConstants.GROUP_EDIT, createDestinationAction );
		}
	}
}
