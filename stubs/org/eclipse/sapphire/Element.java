/* Stand-in for Eclipse Sapphire's Element (no registry serves Sapphire): a model element, made by ElementType. */
package org.eclipse.sapphire;

public interface Element {
}
