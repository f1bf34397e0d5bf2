// Stand-in for Firebase In-App Messaging display (firebase-inappmessaging-display is not served) under the names the
// shrunk build gives it: an image-only message and its action.
package messages;

import com.google.firebase.inappmessaging.model.MessageType;

public class ImageOnlyContent extends DisplayMessage {
    public final MessageAction action;

    public ImageOnlyContent(ImageInfo image, MessageAction action) { super(MessageType.IMAGE_ONLY, image); this.action = action; }
}
