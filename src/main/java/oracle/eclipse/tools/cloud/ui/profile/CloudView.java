package oracle.eclipse.tools.cloud.ui.profile;

import org.eclipse.ui.navigator.CommonNavigator;

/**
 * The Cloud view: a Common Navigator whose input holds the cloud connection.
 */
public class CloudView extends CommonNavigator {

	private final CloudConnection connection = CloudConnection.fromSettings();

	public CloudConnection connection() {
		return connection;
	}

	@Override
	protected Object getInitialInput() {
		return this;
	}
}
