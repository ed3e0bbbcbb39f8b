/* Stand-in for Eclipse Sapphire's FilteredListener: passes on only the events of its type argument. */
package org.eclipse.sapphire;

import java.lang.reflect.ParameterizedType;

public abstract class FilteredListener<T extends Event> extends Listener {

    private final Class<?> type = (Class<?>) ( (ParameterizedType) getClass().getGenericSuperclass() ).getActualTypeArguments()[ 0 ];

    @Override
    @SuppressWarnings( "unchecked" )
    public final void handle( Event event ) {
        if( type.isInstance( event ) ) {
            handleTypedEvent( (T) event );
        }
    }

    protected abstract void handleTypedEvent( T event );
}
