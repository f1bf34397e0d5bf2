// Stand-in for Firebase In-App Messaging display (firebase-inappmessaging-display is not served) under the names the
// shrunk build gives it: an image URL with its headers.
package headers;

public class ImageAddress {
    public final String url;
    public final HeaderSet headers;

    public ImageAddress(String url, HeaderSet headers) { this.url = url; this.headers = headers; }
}
