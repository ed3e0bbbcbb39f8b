/*
 * Stand-in for Eclipse Sapphire's ElementType. instantiate() gives a working element of the interface:
 * getX() of a Value property reads property X, another getX() reads what setX(..) wrote, and the
 * interface's default methods run as written.
 */
package org.eclipse.sapphire;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public final class ElementType {

    private final Class<?> type;

    public ElementType( Class<?> type ) {
        this.type = type;
    }

    @SuppressWarnings( "unchecked" )
    public <T extends Element> T instantiate() {
        final Map<String, Object> properties = new HashMap<>();
        return (T) Proxy.newProxyInstance( type.getClassLoader(), new Class<?>[] { type }, ( proxy, method, args ) -> {
            final String name = method.getName();
            if( method.isDefault() ) {
                return InvocationHandler.invokeDefault( proxy, method, args );
            }
            if( name.startsWith( "set" ) && args != null && args.length == 1 ) {
                properties.put( name.substring( 3 ), args[ 0 ] );
                return null;
            }
            if( name.startsWith( "get" ) && args == null ) {
                final String property = name.substring( 3 );
                return method.getReturnType() == Value.class ? new Value<>( properties, property ) : properties.get( property );
            }
            switch( name ) {
                case "equals": return proxy == args[ 0 ];
                case "hashCode": return System.identityHashCode( proxy );
                default: return type.getSimpleName() + properties;
            }
        } );
    }
}
