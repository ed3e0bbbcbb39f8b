/* Stand-in for Eclipse Sapphire's SapphireDialog: the definition's title and fields; OK writes them into the element. */
package org.eclipse.sapphire.ui.forms.swt;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ui.def.DefinitionLoader;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class SapphireDialog extends Dialog {

    private final Element element;
    private final DefinitionLoader.Reference definition;
    private PropertyEditors editors;

    public SapphireDialog( Shell shell, Element element, DefinitionLoader.Reference definition ) {
        super( shell );
        this.element = element;
        this.definition = definition;
    }

    @Override
    protected void configureShell( Shell shell ) {
        super.configureShell( shell );
        shell.setText( definition.label() );
    }

    @Override
    protected Control createDialogArea( Composite parent ) {
        final Composite area = (Composite) super.createDialogArea( parent );
        editors = new PropertyEditors( area, element, definition );
        return area;
    }

    @Override
    protected void okPressed() {
        // The fields are copied into the element only on OK, so Cancel leaves it unchanged.
        // Sapphire's dialog edits the element directly.
        editors.write();
        super.okPressed();
    }
}
