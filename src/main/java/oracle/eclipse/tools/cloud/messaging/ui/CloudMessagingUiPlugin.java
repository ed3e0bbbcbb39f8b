package oracle.eclipse.tools.cloud.messaging.ui;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The plug-in's activator: keeps the plug-in's bundle, from which its images load.
 */
public class CloudMessagingUiPlugin implements BundleActivator {

	private static Bundle bundle;

	@Override
	public void start( BundleContext context ) {
		bundle = context.getBundle();
	}

	@Override
	public void stop( BundleContext context ) {
		bundle = null;
	}

	public static Bundle bundle() {
		return bundle;
	}
}
