/*
 * Stand-in for the messaging service client library's MessagePushListener: pushes what arrives at its source
 * (a queue or topic medium, or a durable subscription) to its target.
 */
package oracle.cloud.messaging.client;

import oracle.cloud.messaging.PushURI;

public class MessagePushListener {

    private final String name;
    private final Medium medium;
    private final DurableSubscription subscription;
    private final PushURI target;

    public MessagePushListener( String name, Medium medium, DurableSubscription subscription, PushURI target ) {
        this.name = name;
        this.medium = medium;
        this.subscription = subscription;
        this.target = target;
    }

    public String getName() {
        return name;
    }

    public Medium getMedium() {
        return medium;
    }

    public DurableSubscription getSubscription() {
        return subscription;
    }

    public PushURI getTarget() {
        return target;
    }
}
