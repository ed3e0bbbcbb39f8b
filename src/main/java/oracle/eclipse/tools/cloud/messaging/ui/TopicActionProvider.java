/*
 * Contributes the publish-message action to a Common Navigator context menu. init builds one
 * PublishMessageAction when the site is a workbench site backed by a CommonViewer. fillContextMenu
 * then adds that action whenever the menu is built, but only while the action is enabled.
 */
package oracle.eclipse.tools.cloud.messaging.ui;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.ui.navigator.CommonActionProvider;
import org.eclipse.ui.navigator.CommonViewer;
import org.eclipse.ui.navigator.ICommonActionExtensionSite;
import org.eclipse.ui.navigator.ICommonViewerSite;
import org.eclipse.ui.navigator.ICommonViewerWorkbenchSite;

public class TopicActionProvider extends CommonActionProvider {

    private PublishMessageAction msgAction;

    @Override
    public void init( final ICommonActionExtensionSite aSite )
    {
        super.init( aSite );

        final ICommonViewerSite viewSite = aSite.getViewSite();

        // The workbench site provides the selection provider the action tracks, and the
        // CommonViewer provides the shell for its dialogs.
        if( viewSite instanceof ICommonViewerWorkbenchSite )
        {
            final StructuredViewer v = aSite.getStructuredViewer();

            if( v instanceof CommonViewer )
            {
                final CommonViewer cv = (CommonViewer) v;

                final ICommonViewerWorkbenchSite wsSite = (ICommonViewerWorkbenchSite) viewSite;

                this.msgAction = new PublishMessageAction( cv, wsSite.getSelectionProvider() );
            }
        }
    }

    @Override
    public void fillContextMenu( final IMenuManager menu )
    {
        // Enablement follows the selection, so the entry shows only when a single topic is
        // selected.
        if( this.msgAction.isEnabled() )
        {
            menu.add( this.msgAction );
        }
    }
}
