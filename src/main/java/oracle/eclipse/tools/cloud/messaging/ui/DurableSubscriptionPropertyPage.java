/*
 * Read-only property page showing a durable subscription's name, client ID and topic. setElement
 * adapts the page element to MessagingDurableSubscriber and keeps its DurableSubscription.
 * createContents later reads that subscription to fill a two-column grid of labels and read-only
 * text fields, so setElement must run before the contents are built. createControl hides the Apply
 * and Restore Defaults buttons because nothing on the page can be edited.
 */
package oracle.eclipse.tools.cloud.messaging.ui;

import oracle.cloud.messaging.client.DurableSubscription;
import oracle.eclipse.tools.cloud.messaging.MessagingDurableSubscriber;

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

public class DurableSubscriptionPropertyPage extends PropertyPage {

	/**
	 * Set by setElement and read only when the contents are created.
	 */
	private DurableSubscription durableSubscription;
	
	@Override
	public void setElement( IAdaptable element ) 
	{
		super.setElement( element );
		// Expects the element to adapt to MessagingDurableSubscriber; the result is used without a
		// null check.
		final MessagingDurableSubscriber msgSub 
			= element.getAdapter( MessagingDurableSubscriber.class );
			
		this.durableSubscription = msgSub.durableSubscriber();
	}

	@Override
	public void createControl( Composite parent ) {
		
		super.createControl(parent);
		// Hidden after super.createControl, because the buttons exist only once the base page has
		// built its controls.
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
		// Two columns, so each title label and its value field share one row: name, client ID,
		// topic.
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
		// Top alignment keeps the title on the first line when the wrapping name value spans
		// several lines.
		gd.verticalAlignment = SWT.TOP;
		nameLabel.setLayoutData( gd );

		// A read-only Text rather than a Label, so the value can be selected and copied; SWT.WRAP
		// lets long names break over lines.
		Text nameValueText = new Text( basicInfoComposite, SWT.READ_ONLY | SWT.WRAP );
		String name = durableSubscription.getSubscriptionName();
		nameValueText.setText( name );
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		nameValueText.setLayoutData( gd );
		// Giving the field the widget background makes it look like a plain label while remaining
		// selectable.
		nameValueText.setBackground( nameValueText.getDisplay().getSystemColor( SWT.COLOR_WIDGET_BACKGROUND ) );

		Label clientIdTitle = new Label( basicInfoComposite, SWT.LEFT );
		clientIdTitle.setText( Resources.clientIdTitle );

		Text clientIdValue = new Text( basicInfoComposite, SWT.LEFT | SWT.READ_ONLY );
		// The client ID and topic fields use the same read-only, label-like styling as the name.
		clientIdValue.setText( durableSubscription.getClientID() );
		clientIdValue.setBackground( clientIdValue.getDisplay().getSystemColor( SWT.COLOR_WIDGET_BACKGROUND ) );

		Label topicTitle = new Label( basicInfoComposite, SWT.LEFT );
		topicTitle.setText( Resources.topicTitle );

		Text topicValue = new Text( basicInfoComposite, SWT.LEFT | SWT.READ_ONLY );

		topicValue.setText( durableSubscription.getTopicName() );
		topicValue.setBackground( topicValue.getDisplay().getSystemColor( SWT.COLOR_WIDGET_BACKGROUND ) );
		
		return composite;
	}
	
    /**
     * Localized titles loaded from the bundle named after this page's fully qualified class name.
     */
    private static final class Resources extends NLS
    {
        public static String name;
        public static String clientIdTitle;
        public static String topicTitle;
        
        static 
        {
            initializeMessages( DurableSubscriptionPropertyPage.class.getName(), Resources.class );
        }
    }
}
