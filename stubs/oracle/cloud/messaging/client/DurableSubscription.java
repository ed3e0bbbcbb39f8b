/* Stand-in for the messaging service client library's DurableSubscription: a client's named subscription to a topic. */
package oracle.cloud.messaging.client;

public class DurableSubscription {

    private final String clientId;
    private final String subscriptionName;
    private final String topicName;

    public DurableSubscription( String clientId, String subscriptionName, String topicName ) {
        this.clientId = clientId;
        this.subscriptionName = subscriptionName;
        this.topicName = topicName;
    }

    public String getClientID() {
        return clientId;
    }

    public String getSubscriptionName() {
        return subscriptionName;
    }

    public String getTopicName() {
        return topicName;
    }
}
