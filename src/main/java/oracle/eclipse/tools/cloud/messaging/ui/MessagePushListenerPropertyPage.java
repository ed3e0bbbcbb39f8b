/*
 * Read-only property page describing a push listener: its name, the source it consumes from and
 * the target it pushes to. setElement adapts the page element to MessagingPushListener and keeps
 * its MessagePushListener. createContents lays out a two-column grid of title labels and read-only
 * text fields. The source and target texts come from getSourceValue and getTargetValue, which
 * format localized patterns with NLS.bind. The Apply and Restore Defaults buttons are hidden since
 * the page edits nothing.
 */
package oracle.eclipse.tools.cloud.messaging.ui;

import java.net.URL;

import oracle.cloud.messaging.PushMedium;
import oracle.cloud.messaging.PushURI;
import oracle.cloud.messaging.PushURL;
import oracle.cloud.messaging.client.DurableSubscription;
import oracle.cloud.messaging.client.Medium;
import oracle.cloud.messaging.client.MediumType;
import oracle.cloud.messaging.client.MessagePushListener;
import oracle.eclipse.tools.cloud.messaging.MessagingPushListener;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;

public class MessagePushListenerPropertyPage extends PropertyPage {

	/**
	 * Set by setElement; createContents and both value helpers read it, so setElement must come
	 * first.
	 */
	private MessagePushListener jmsListener;
	
	@Override
	public void setElement( IAdaptable element ) 
	{
		super.setElement( element );
		final MessagingPushListener msgPushListener 
			= element.getAdapter( MessagingPushListener.class );
			
		this.jmsListener = msgPushListener.messagePushListener();
	}

	@Override
	public void createControl( Composite parent ) {
		
		super.createControl(parent);
		// Done after super.createControl, when the buttons have been created.
		getApplyButton().setVisible( false );
		getDefaultsButton().setVisible( false );
	}
	
	@Override
	protected Control createContents( Composite parent ) {
		
		// Create the overall composite to hold all the GUI widgets
		Composite composite = new Composite( parent, SWT.NONE );

		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		composite.setLayout( layout );

		GridData data = new GridData( GridData.FILL );
		data.grabExcessHorizontalSpace = true;
		composite.setLayoutData( data );
		
		Composite basicInfoComposite = new Composite( composite, SWT.NONE );
		GridLayout basicInfoLayout = new GridLayout();
		// Two columns pair each title with its value: name, source, target.
		basicInfoLayout.numColumns = 2;
		basicInfoLayout.marginWidth = 0;
		basicInfoLayout.marginHeight = 0;
		basicInfoComposite.setLayout( basicInfoLayout );
		GridData basicInfoData = new GridData();
		basicInfoData.verticalAlignment = GridData.FILL;
		basicInfoData.horizontalAlignment = GridData.FILL;
		basicInfoComposite.setLayoutData( basicInfoData );

		Label nameLabel = new Label( basicInfoComposite, SWT.NONE );
		nameLabel.setText( Resources.name );
		GridData gd = new GridData();
		gd.verticalAlignment = SWT.TOP;
		nameLabel.setLayoutData( gd );

		// Read-only Text so the value stays selectable; wrapping handles long listener names.
		Text nameValueText = new Text( basicInfoComposite, SWT.READ_ONLY | SWT.WRAP );
		String name = jmsListener.getName();
		nameValueText.setText( name );
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		nameValueText.setLayoutData( gd );
		// Widget background makes the field read as a label.
		nameValueText.setBackground( nameValueText.getDisplay().getSystemColor( SWT.COLOR_WIDGET_BACKGROUND ) );

		Label sourceTitle = new Label( basicInfoComposite, SWT.LEFT );
		sourceTitle.setText( Resources.sourceTitle );

		Text sourceValue = new Text( basicInfoComposite, SWT.LEFT | SWT.READ_ONLY );
		sourceValue.setText( getSourceValue() );
		sourceValue.setBackground( sourceValue.getDisplay().getSystemColor( SWT.COLOR_WIDGET_BACKGROUND ) );

		Label targetTitle = new Label( basicInfoComposite, SWT.LEFT );
		targetTitle.setText( Resources.targetTitle );

		Text targetValue = new Text( basicInfoComposite, SWT.LEFT | SWT.READ_ONLY );

		targetValue.setText( getTargetValue() );
		targetValue.setBackground( targetValue.getDisplay().getSystemColor( SWT.COLOR_WIDGET_BACKGROUND ) );
		
		return composite;
	}
	
	/**
	 * A medium takes precedence over a durable subscription; returns null when the listener has
	 * neither. Example: a medium of type QUEUE named orders gives queueText with {0} = orders.
	 */
	private String getSourceValue()
	{
		String sourceText = null;
		Medium medium = this.jmsListener.getMedium();
		DurableSubscription durable = this.jmsListener.getSubscription();
		
		if( medium != null )
		{
			// Any medium type other than QUEUE is formatted as a topic.
			if( medium.getType() == MediumType.QUEUE )
			{
				sourceText = NLS.bind( Resources.queueText, medium.getName() );
			}
			else
			{
				sourceText = NLS.bind( Resources.topicText, medium.getName() );
			}
		}
		else if( durable != null )
		{
			// durableText takes the subscription name as {0} and the client ID as {1}.
			sourceText = NLS.bind( Resources.durableText, durable.getSubscriptionName(), durable.getClientID() );
		}
		
		return sourceText;
	}
	
	/**
	 * A PushMedium target is formatted like a source medium, a PushURL through pushUrlText with
	 * the URL's string form; any other PushURI, or none, yields null.
	 */
	private String getTargetValue()
	{
		String targetText = null;
		PushURI pushUri = this.jmsListener.getTarget();
		
		if( pushUri instanceof PushMedium )
		{
			final PushMedium pushMedium = (PushMedium) pushUri;
			final Medium targetMedium = pushMedium.getMedium();
			
			// Only QUEUE selects queueText; every other medium type uses topicText.
			if( targetMedium.getType() == MediumType.QUEUE )
			{
				targetText = NLS.bind( Resources.queueText, targetMedium.getName() );
			}
			else
			{
				targetText = NLS.bind( Resources.topicText, targetMedium.getName() );
			}
		}
		else if( pushUri instanceof PushURL )
		{
			final PushURL pushURL = (PushURL) pushUri;
			final URL url = pushURL.getURL();
			
			// The URL is rendered with URL.toString and bound into pushUrlText as {0}.
			targetText = NLS.bind( Resources.pushUrlText, url.toString() );
		}
		
		return targetText;
	}
	
    /**
     * Localized titles and patterns loaded from the bundle named after this page's fully qualified
     * class name. queueText, topicText and pushUrlText take one argument, while durableText takes
     * two.
     */
    private static final class Resources extends NLS
    {
        public static String name;
        public static String sourceTitle;
        public static String targetTitle;
        public static String queueText;
        public static String topicText;
        public static String durableText;
        public static String pushUrlText;
        
        static 
        {
            initializeMessages( MessagePushListenerPropertyPage.class.getName(), Resources.class );
        }
    }
}
