/*
 * Part of the Eclipse Sapphire stand-in: a label and a field for each property a definition lists, a combo
 * for an enum property and a text field for any other; write() puts what the user entered into the element.
 */
package org.eclipse.sapphire.ui.forms.swt;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.eclipse.sapphire.Element;
import org.eclipse.sapphire.Value;
import org.eclipse.sapphire.ui.def.DefinitionLoader;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

final class PropertyEditors extends Composite {

    private final Map<Value<?>, Supplier<Object>> fields = new LinkedHashMap<>();

    PropertyEditors( Composite parent, Element element, DefinitionLoader.Reference definition ) {
        super( parent, SWT.NONE );
        setLayout( new GridLayout( 2, false ) );
        setLayoutData( new GridData( GridData.FILL_BOTH ) );
        for( String property : definition.properties() ) {
            // The label comes from the property name, split wherever a lower-case letter meets an
            // upper-case one, so FirstName shows as "First Name:". Sapphire takes the label from
            // the property's label annotation instead.
            new Label( this, SWT.NONE ).setText( property.replaceAll( "(?<=[a-z])(?=[A-Z])", " " ) + ":" );
            try {
                final Method getter = element.getClass().getInterfaces()[ 0 ].getMethod( "get" + property );
                final Class<?> type = (Class<?>) ( (ParameterizedType) getter.getGenericReturnType() ).getActualTypeArguments()[ 0 ];
                final Value<?> value = (Value<?>) getter.invoke( element );
                if( type.isEnum() ) {
                    final Object[] constants = type.getEnumConstants();
                    final Combo combo = new Combo( this, SWT.READ_ONLY );
                    for( Object constant : constants ) {
                        combo.add( constant.toString() );
                    }
                    combo.select( 0 );
                    fields.put( value, () -> constants[ combo.getSelectionIndex() ] );
                }
                else {
                    final Text text = new Text( this, SWT.BORDER );
                    text.setLayoutData( new GridData( 250, SWT.DEFAULT ) );
                    fields.put( value, text::getText );
                }
            }
            catch( ReflectiveOperationException e ) {
                throw new IllegalArgumentException( property, e );
            }
        }
    }

    void write() {
        // Values reach the element only here, as raw strings or enum constants, with no conversion
        // or validation. Sapphire's editors are bound to the element while the user edits.
        fields.forEach( ( value, field ) -> value.write( field.get() ) );
    }
}
