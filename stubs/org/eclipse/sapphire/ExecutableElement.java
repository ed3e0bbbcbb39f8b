/* Stand-in for Eclipse Sapphire's ExecutableElement: an element that a wizard's Finish runs. */
package org.eclipse.sapphire;

import org.eclipse.sapphire.modeling.Status;

public interface ExecutableElement extends Element {

    Status execute();
}
