/* Stand-in for Eclipse Sapphire's Listener: gets the events of the sources it is attached to. */
package org.eclipse.sapphire;

public abstract class Listener {

    public abstract void handle( Event event );
}
