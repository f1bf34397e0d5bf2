// Stand-in for Firebase In-App Messaging display (firebase-inappmessaging-display is not served) under the names the
// shrunk build gives it: the image of a message.
package messages;

public class ImageInfo {
    public final String imageUrl;

    public ImageInfo(String imageUrl) { this.imageUrl = imageUrl; }
}
