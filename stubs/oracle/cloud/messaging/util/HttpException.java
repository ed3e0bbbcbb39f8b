/* Stand-in for the messaging service client library's HttpException: a failed HTTP exchange with the service. */
package oracle.cloud.messaging.util;

public class HttpException extends Exception {

    private static final long serialVersionUID = 1L;
}
