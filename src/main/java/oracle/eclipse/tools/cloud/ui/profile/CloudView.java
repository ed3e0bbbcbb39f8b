package oracle.eclipse.tools.cloud.ui.profile;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.navigator.CommonNavigator;

/**
 * The Cloud view: a Common Navigator whose input holds the cloud connection.
 */
public class CloudView extends CommonNavigator {

	private final CloudConnection connection = CloudConnection.fromSettings();

	public CloudConnection connection() {
		return connection;
	}

	/**
	 * Unsorted: the folders keep the service's order, and the items the order the service lists them in.
	 */
	@Override
	public void createPartControl( Composite parent ) {
		super.createPartControl( parent );
		getCommonViewer().setComparator( null );
	}

	@Override
	protected Object getInitialInput() {
		return this;
	}
}
