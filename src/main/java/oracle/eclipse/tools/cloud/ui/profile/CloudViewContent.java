/*
 * Supplies the top two levels of the Cloud view and their labels. The view as input yields its one
 * connection, the connection yields its messaging service, and anything else yields no children
 * here. Labels cover the connection, the service and the fetching placeholder, and are null for
 * any other element.
 */
package oracle.eclipse.tools.cloud.ui.profile;

import oracle.eclipse.tools.cloud.messaging.MessagingServiceDesc;
import oracle.eclipse.tools.weblogic.fetch.FetchingRemoteDataNode;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;

/**
 * Content and labels of the Cloud view's top: the connection, its messaging service, and the placeholder shown
 * while a folder fetches.
 */
public class CloudViewContent extends LabelProvider implements ITreeContentProvider {

	@Override
	public Object[] getElements( Object input ) {
		// The input is the CloudView itself, so the top elements are its one connection.
		return getChildren( input );
	}

	@Override
	public Object[] getChildren( Object parent ) {
		if( parent instanceof CloudView ) {
			return new Object[] { ( (CloudView) parent ).connection() };
		}
		if( parent instanceof CloudConnection ) {
			return new Object[] { ( (CloudConnection) parent ).messagingService() };
		}
		return new Object[ 0 ];
	}

	@Override
	public Object getParent( Object element ) {
		return null;
	}

	@Override
	public boolean hasChildren( Object element ) {
		// Only a connection reports children here; the service reports none from this provider.
		return element instanceof CloudConnection;
	}

	@Override
	public String getText( Object element ) {
		if( element instanceof CloudConnection ) {
			return ( (CloudConnection) element ).name();
		}
		if( element instanceof MessagingServiceDesc ) {
			return "Messaging Service"; //$NON-NLS-1$
		}
		if( element instanceof FetchingRemoteDataNode ) {
			return "Fetching..."; //$NON-NLS-1$
		}
		return null;
	}
}
