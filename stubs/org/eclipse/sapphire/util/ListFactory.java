/* Stand-in for Eclipse Sapphire's ListFactory: an unmodifiable copy of a collection. */
package org.eclipse.sapphire.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class ListFactory {

    private ListFactory() {
    }

    public static <E> List<E> unmodifiable( Collection<? extends E> items ) {
        return Collections.unmodifiableList( new ArrayList<E>( items ) );
    }
}
