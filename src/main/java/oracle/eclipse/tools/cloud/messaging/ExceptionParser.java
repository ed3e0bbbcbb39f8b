package oracle.eclipse.tools.cloud.messaging;

/**
 * Makes the text of an error box from an exception.
 */
public final class ExceptionParser {

	private ExceptionParser() {
	}

	/**
	 * The first message along the exception's causes, or the exception's class name if none has one.
	 */
	public static String parseExceptionMessage( Exception exception ) {
		for( Throwable t = exception; t != null; t = t.getCause() ) {
			if( t.getMessage() != null && !t.getMessage().isEmpty() ) {
				return t.getMessage();
			}
		}
		return exception.getClass().getName();
	}
}
