package oracle.eclipse.tools.cloud.ui.profile;

import org.eclipse.core.commands.AbstractHandler;

/**
 * Base of the command handlers of the Cloud view.
 */
public abstract class CloudViewActionHandler extends AbstractHandler {
}
