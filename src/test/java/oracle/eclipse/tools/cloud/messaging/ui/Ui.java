/*
 * Test fixture for the messaging UI tests, run on the default SWT display. An instance holds a
 * mocked CommonViewer and acts as the selection provider for action providers. menu initialises a
 * provider against a mocked action site, sets the selection, which notifies the provider's
 * listeners, and collects the actions it adds. The static helpers script a user: answer polls on a
 * display timer for a visible shell with a given title, fill and press act on widgets found by
 * collect, and texts reads what a composite shows. waitFor and waitForRefresh pump the event loop
 * until a condition holds, so timers and posted UI work run on the test thread.
 */
package oracle.eclipse.tools.cloud.messaging.ui;

import static org.junit.jupiter.api.Assertions.fail;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import oracle.eclipse.tools.cloud.messaging.MessagingServiceDesc;
import oracle.eclipse.tools.cloud.ui.profile.CloudConnection;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.ISources;
import org.eclipse.ui.navigator.CommonActionProvider;
import org.eclipse.ui.navigator.CommonViewer;
import org.eclipse.ui.internal.navigator.extensions.CommonActionExtensionSite;
import org.eclipse.ui.navigator.ICommonMenuConstants;
import org.eclipse.ui.navigator.ICommonViewerWorkbenchSite;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * What the workbench hands the plug-in in the tests: a display, a viewer, an action site, a selection, the
 * bundle; and a user at the keyboard who answers dialogs.
 */
final class Ui implements ISelectionProvider {

    /**
     * Display.getDefault creates the display on the first thread that calls it, which makes the
     * test thread the UI thread that all these shells use.
     */
    static final Display DISPLAY = Display.getDefault();
    /**
     * Connection counter; the pre-increment in service makes the URLs test:1, test:2 and so on.
     */
    private static int services;

    /**
     * Tests verify refresh calls on this mock; only getControl is stubbed, and its other methods
     * return Mockito defaults.
     */
    final CommonViewer viewer = mock( CommonViewer.class );
    private final List<ISelectionChangedListener> listeners = new ArrayList<>();
    private ISelection selection = StructuredSelection.EMPTY;

    Ui() {
        // A real Tree in its own shell, because getControl on a bare mock would return null.
        when( viewer.getControl() ).thenReturn( new Tree( new Shell( DISPLAY ), SWT.NONE ) );
    }

    /** The messaging service of a new connection to a new in-memory service. */
    static MessagingServiceDesc service( String user ) {
        return new CloudConnection( "test:" + ++services, user, "welcome1" ).messagingService();
    }

    static void startPlugin() throws Exception {
        final Bundle bundle = mock( Bundle.class );
        // Any entry path resolves to a file URL against the working directory, for example a/b.png
        // becomes file:<working dir>/a/b.png, whether or not the file exists.
        when( bundle.getEntry( org.mockito.ArgumentMatchers.anyString() ) ).then( i -> new File( i.<String>getArgument( 0 ) ).toURI().toURL() );
        final BundleContext context = mock( BundleContext.class );
        when( context.getBundle() ).thenReturn( bundle );
        new CloudMessagingUiPlugin().start( context );
    }

    /** The menu the provider fills for the selection, as in the Cloud view's context menu. */
    List<IAction> menu( CommonActionProvider provider, Object... selected ) {
        // Providers reach the selection provider through the view site, so it has to be this
        // instance.
        final ICommonViewerWorkbenchSite viewSite = mock( ICommonViewerWorkbenchSite.class );
        when( viewSite.getSelectionProvider() ).thenReturn( this );
        final CommonActionExtensionSite site = mock( CommonActionExtensionSite.class );
        when( site.getViewSite() ).thenReturn( viewSite );
        when( site.getStructuredViewer() ).thenReturn( viewer );
        // init comes before setSelection, so listeners the provider registers in init receive the
        // new selection.
        provider.init( site );
        setSelection( new StructuredSelection( selected ) );
        final MenuManager menu = new MenuManager();
        // MenuManager.appendToGroup throws when the named group is missing, so the edit group is
        // added before the provider fills the menu.
        menu.add( new org.eclipse.jface.action.GroupMarker( ICommonMenuConstants.GROUP_EDIT ) );
        provider.fillContextMenu( menu );
        final List<IAction> actions = new ArrayList<>();
        // Separators and other non-action items are skipped, so an index into the result counts
        // only actions.
        for( IContributionItem item : menu.getItems() ) {
            if( item instanceof ActionContributionItem ) {
                actions.add( ( (ActionContributionItem) item ).getAction() );
            }
        }
        return actions;
    }

    static ExecutionEvent event( Object... selected ) {
        // The default variable is a bare object; HandlerUtil reads the current selection and the
        // active shell from the two named variables below.
        final EvaluationContext context = new EvaluationContext( null, new Object() );
        context.addVariable( ISources.ACTIVE_CURRENT_SELECTION_NAME, new StructuredSelection( selected ) );
        // A new shell for each event; DeleteTest expects the error box to be parented to exactly
        // this shell.
        context.addVariable( ISources.ACTIVE_SHELL_NAME, new Shell( DISPLAY ) );
        return new ExecutionEvent( null, Collections.emptyMap(), null, context );
    }

    static void waitFor( BooleanSupplier condition ) {
        // Ten seconds from now.
        final long end = System.currentTimeMillis() + 10000;
        while( !condition.getAsBoolean() ) {
            if( System.currentTimeMillis() > end ) {
                fail( "timed out" );
            }
            // readAndDispatch runs pending UI work, including the timers set by answer; when
            // nothing is pending the loop sleeps 5 ms instead of spinning.
            if( !DISPLAY.readAndDispatch() ) {
                try {
                    Thread.sleep( 5 );
                }
                catch( InterruptedException e ) {
                    // An interrupt ends the wait by failing the test.
                    throw new AssertionError( e );
                }
            }
        }
    }

    void waitForRefresh( Object element ) {
        waitFor( () -> {
            try {
                // Mockito throws an AssertionError subclass while refresh(element) has not yet
                // been called; that becomes false, so waitFor keeps pumping.
                verify( viewer ).refresh( element );
                return true;
            }
            catch( AssertionError e ) {
                return false;
            }
        } );
    }

    /** Once a shell with this title is open, hands it to the user. */
    static void answer( String title, Consumer<Shell> user ) {
        // Checks every 20 ms; display timers fire only while something pumps events, such as
        // waitFor or an open dialog's own loop.
        DISPLAY.timerExec( 20, new Runnable() {
            @Override
            public void run() {
                for( Shell shell : DISPLAY.getShells() ) {
                    // Invisible shells are skipped, so a dialog that is still being built is not
                    // handed over too early.
                    if( title.equals( shell.getText() ) && shell.isVisible() ) {
                        // The shell is handed over once and polling stops, so each dialog to be
                        // answered needs its own answer call.
                        user.accept( shell );
                        return;
                    }
                }
                DISPLAY.timerExec( 20, this );
            }
        } );
    }

    /** Fills the shell's fields in order: text for a text field, the item for a combo. */
    static void fill( Shell shell, String... values ) {
        // Values are matched by position in collect's list, which also holds buttons, so the first
        // values.length entries must be texts or combos.
        final List<Control> fields = new ArrayList<>();
        collect( shell, fields );
        for( int i = 0; i < values.length; i++ ) {
            if( fields.get( i ) instanceof Combo ) {
                ( (Combo) fields.get( i ) ).setText( values[ i ] );
            }
            else {
                ( (Text) fields.get( i ) ).setText( values[ i ] );
            }
        }
    }

    static void press( Shell shell, String label ) {
        final List<Control> buttons = new ArrayList<>();
        collect( shell, buttons );
        for( Control control : buttons ) {
            // Mnemonic ampersands are removed, so the label OK matches a button whose text is &OK.
            if( control instanceof Button && label.equals( ( (Button) control ).getText().replace( "&", "" ) ) ) {
                // Sends the Selection event straight to the first matching button, which runs its
                // listeners at once, without a real click.
                control.notifyListeners( SWT.Selection, new Event() );
                return;
            }
        }
        fail( "no button " + label );
    }

    /** The shell's editable text fields, combos and buttons, in order. */
    static void collect( Composite parent, List<Control> found ) {
        for( Control child : parent.getChildren() ) {
            // && binds tighter than ||, so only an editable Text is kept while every Combo and
            // every Button is; read-only texts on a page are left out.
            if( child instanceof Text && ( (Text) child ).getEditable() || child instanceof Combo || child instanceof Button ) {
                found.add( child );
            }
            if( child instanceof Composite ) {
                // Depth first in child order, so nested fields come in the same order as the rest.
                collect( (Composite) child, found );
            }
        }
    }

    /** The texts of the labels and text fields under the composite, in order. */
    static List<String> texts( Composite parent ) {
        final List<String> texts = new ArrayList<>();
        for( Control child : parent.getChildren() ) {
            // Every Text counts here, editable or not, unlike in collect.
            if( child instanceof Label || child instanceof Text ) {
                texts.add( child instanceof Label ? ( (Label) child ).getText() : ( (Text) child ).getText() );
            }
            if( child instanceof Composite ) {
                texts.addAll( texts( (Composite) child ) );
            }
        }
        return texts;
    }

    @Override
    public void addSelectionChangedListener( ISelectionChangedListener listener ) {
        listeners.add( listener );
    }

    @Override
    public void removeSelectionChangedListener( ISelectionChangedListener listener ) {
        listeners.remove( listener );
    }

    @Override
    public ISelection getSelection() {
        return selection;
    }

    @Override
    public void setSelection( ISelection selection ) {
        this.selection = selection;
        // A copy is iterated so a listener can remove itself while being notified; each listener
        // gets its own event.
        for( ISelectionChangedListener listener : new ArrayList<>( listeners ) ) {
            listener.selectionChanged( new SelectionChangedEvent( this, selection ) );
        }
    }
}
