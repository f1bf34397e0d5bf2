// Stand-in for Firebase In-App Messaging display (firebase-inappmessaging-display is not served) under the names the
// shrunk build gives it: a banner message and its action.
package messages;

import com.google.firebase.inappmessaging.model.MessageType;

public class BannerContent extends DisplayMessage {
    public final MessageAction action;

    public BannerContent(ImageInfo image, MessageAction action) { super(MessageType.BANNER, image); this.action = action; }
}
