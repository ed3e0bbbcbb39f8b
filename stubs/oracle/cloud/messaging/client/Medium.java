/* Stand-in for the messaging service client library's Medium: a queue or a topic, by name. */
package oracle.cloud.messaging.client;

public class Medium {

    private final MediumType type;
    private final String name;

    public Medium( MediumType type, String name ) {
        this.type = type;
        this.name = name;
    }

    public MediumType getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
