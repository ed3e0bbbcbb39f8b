/*
 * Stand-in for Eclipse Sapphire's SapphireWizard: one page with the definition's title and fields. Finish
 * writes them into the element and runs its execute step; if that fails, the wizard stays open with the error.
 */
package org.eclipse.sapphire.ui.forms.swt;

import org.eclipse.jface.wizard.IWizardContainer2;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.ElementType;
import org.eclipse.sapphire.ExecutableElement;
import org.eclipse.sapphire.modeling.Status;
import org.eclipse.sapphire.ui.def.DefinitionLoader;
import org.eclipse.swt.widgets.Composite;

public class SapphireWizard<M extends Element> extends Wizard {

    private final M element;
    private final WizardPage page;
    private PropertyEditors editors;

    public SapphireWizard( ElementType type, DefinitionLoader.Reference definition ) {
        element = type.instantiate();
        setWindowTitle( definition.label() );
        page = new WizardPage( "main", definition.label(), null ) {
            @Override
            public void createControl( Composite parent ) {
                setControl( editors = new PropertyEditors( parent, element, definition ) );
            }

            /** Fits the dialog to the page once it is open: before that, GTK gives the fields too small a size. */
            @Override
            public void setVisible( boolean visible ) {
                super.setVisible( visible );
                if( visible ) {
                    getShell().getDisplay().asyncExec( () -> {
                        if( !getControl().isDisposed() ) {
                            ( (IWizardContainer2) getContainer() ).updateSize();
                        }
                    } );
                }
            }
        };
    }

    public M element() {
        return element;
    }

    @Override
    public void addPages() {
        addPage( page );
    }

    @Override
    public boolean performFinish() {
        editors.write();
        if( element instanceof ExecutableElement ) {
            final Status status = ( (ExecutableElement) element ).execute();
            page.setErrorMessage( status.message() );
            return status.ok();
        }
        return true;
    }
}
