/* Stand-in for Eclipse Sapphire's Event: what a source hands to its listeners. */
package org.eclipse.sapphire;

public class Event {
}
