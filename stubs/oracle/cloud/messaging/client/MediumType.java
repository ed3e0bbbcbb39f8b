/* Stand-in for the messaging service client library's MediumType. */
package oracle.cloud.messaging.client;

public enum MediumType {
    QUEUE, TOPIC
}
