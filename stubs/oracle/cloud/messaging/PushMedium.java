/* Stand-in for the messaging service client library's PushMedium: a push target that is a queue or a topic. */
package oracle.cloud.messaging;

import oracle.cloud.messaging.client.Medium;

public class PushMedium implements PushURI {

    private final Medium medium;

    public PushMedium( Medium medium ) {
        this.medium = medium;
    }

    public Medium getMedium() {
        return medium;
    }
}
