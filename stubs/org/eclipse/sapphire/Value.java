/* Stand-in for Eclipse Sapphire's Value: one property of an element made by ElementType. */
package org.eclipse.sapphire;

import java.util.Map;

public final class Value<T> {

    private final Map<String, Object> properties;
    private final String name;

    Value( Map<String, Object> properties, String name ) {
        this.properties = properties;
        this.name = name;
    }

    @SuppressWarnings( "unchecked" )
    public T content() {
        return (T) properties.get( name );
    }

    public void write( Object content ) {
        properties.put( name, content );
    }
}
