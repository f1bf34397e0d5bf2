// Stand-in for Firebase In-App Messaging display (firebase-inappmessaging-display is not served) under the names the
// shrunk build gives it: the headers of an image request.
package headers;

import java.util.Map;

public class HeaderSet {
    public final Map<Object, Object> headers;

    public HeaderSet(Map<Object, Object> headers) { this.headers = headers; }
}
