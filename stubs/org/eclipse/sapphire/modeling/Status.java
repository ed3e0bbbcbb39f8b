/* Stand-in for Eclipse Sapphire's Status: the outcome of an element's execute step. */
package org.eclipse.sapphire.modeling;

public final class Status {

    private final String message;

    private Status( String message ) {
        this.message = message;
    }

    public static Status createOkStatus() {
        return new Status( null );
    }

    public static Status createErrorStatus( String message ) {
        return new Status( message );
    }

    public boolean ok() {
        return message == null;
    }

    public String message() {
        return message;
    }
}
