/* Stand-in for the messaging service client library's PushURI: where a push listener pushes to. */
package oracle.cloud.messaging;

public interface PushURI {
}
