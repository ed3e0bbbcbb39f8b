/*
 * Wizard that collects a new push listener for the messaging service it is constructed with.
 */
package oracle.eclipse.tools.cloud.messaging.ui;

import oracle.eclipse.tools.cloud.messaging.IMessagePushListener;
import oracle.eclipse.tools.cloud.messaging.MessagingServiceDesc;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.sapphire.ui.def.DefinitionLoader;
import org.eclipse.sapphire.ui.forms.swt.SapphireWizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

@SuppressWarnings( { "rawtypes", "unchecked", "restriction" } )
public class NewPushListenerWizard extends SapphireWizard<IMessagePushListener> implements INewWizard {

    public NewPushListenerWizard( MessagingServiceDesc msgService )
    {
        // The layout is the NewPushListenerWizard definition in the MessagingWizards sdef, loaded
        // through this class's own context.
        super( IMessagePushListener.TYPE, DefinitionLoader.context( NewPushListenerWizard.class )
                        .sdef( "MessagingWizards" ).wizard( "NewPushListenerWizard" ) );
        // The model element is bound to the service here, before the wizard is shown, because init
        // does not receive or set it.
        element().setMessagingService( msgService );
    }

    @Override
    public void init( IWorkbench workbench, IStructuredSelection selection )
    {
    }
}
