package oracle.eclipse.tools.cloud.ui.profile;

import oracle.eclipse.tools.weblogic.fetch.RemoteDataSet;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Refresh in the Cloud view: refetches the remote data of each selected node that adapts to a RemoteDataSet.
 */
public class CloudViewRefreshHandler extends CloudViewActionHandler {

	@Override
	public Object execute( ExecutionEvent event ) {
		final ISelection selection = HandlerUtil.getCurrentSelection( event );
		if( selection instanceof IStructuredSelection ) {
			for( Object element : ( (IStructuredSelection) selection ).toList() ) {
				final RemoteDataSet remoteData = Adapters.adapt( element, RemoteDataSet.class );
				if( remoteData != null ) {
					remoteData.fetch();
				}
			}
		}
		return null;
	}
}
