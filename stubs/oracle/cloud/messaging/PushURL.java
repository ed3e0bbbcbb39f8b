/* Stand-in for the messaging service client library's PushURL: a push target that is a URL. */
package oracle.cloud.messaging;

import java.net.URL;

public class PushURL implements PushURI {

    private final URL url;

    public PushURL( URL url ) {
        this.url = url;
    }

    public URL getURL() {
        return url;
    }
}
