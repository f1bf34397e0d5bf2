// Stand-in for Firebase In-App Messaging display (firebase-inappmessaging-display is not served) under the names the
// shrunk build gives it: a header with a fixed value.
package headers;

public class FixedHeader {
    public final String value;

    public FixedHeader(String value) { this.value = value; }
}
