// Stand-in for Firebase In-App Messaging display (firebase-inappmessaging-display is not served) under the names the
// shrunk build gives it: the builder of an image request's headers.
package headers;

import java.util.HashMap;
import java.util.Map;

public class HeaderBuilder {
    public Map<Object, Object> headerMap = new HashMap<>();
}
