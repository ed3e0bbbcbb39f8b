package oracle.eclipse.tools.cloud.ui.profile;

import oracle.eclipse.tools.cloud.messaging.MessagingServiceDesc;

/**
 * A cloud connection: the root node of the Cloud view, with its messaging service under it.
 */
public class CloudConnection {

	private final String name;
	private final MessagingServiceDesc messagingService;

	public CloudConnection( String serviceUrl, String user, String password ) {
		this.name = user + " @ " + serviceUrl; //$NON-NLS-1$
		this.messagingService = new MessagingServiceDesc( this, serviceUrl, user, password );
	}

	/**
	 * The connection that the system properties cloud.url, cloud.user and cloud.password name.
	 */
	public static CloudConnection fromSettings() {
		return new CloudConnection( System.getProperty( "cloud.url" ), System.getProperty( "cloud.user" ), //$NON-NLS-1$ //$NON-NLS-2$
			System.getProperty( "cloud.password" ) ); //$NON-NLS-1$
	}

	public String name() {
		return name;
	}

	public MessagingServiceDesc messagingService() {
		return messagingService;
	}
}
