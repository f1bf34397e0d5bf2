// Stand-in for Firebase In-App Messaging display (firebase-inappmessaging-display is not served) under the names the
// shrunk build gives it: an image load of an activity: its loader, tag and callback; update() records a change.
package imaging;

public class ImageRequest {
    public ImageLoader loader;
    public String tag;
    public Object callback;
    public int updates;

    public void update() { updates++; }
}
