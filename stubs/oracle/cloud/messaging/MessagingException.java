/* Stand-in for the messaging service client library's MessagingException: a refused request. */
package oracle.cloud.messaging;

public class MessagingException extends Exception {

    private static final long serialVersionUID = 1L;

    public MessagingException( String message ) {
        super( message );
    }
}
