// Stand-in for Firebase In-App Messaging display (firebase-inappmessaging-display is not served) under the names the
// shrunk build gives it: a message: its type and image.
package messages;

import com.google.firebase.inappmessaging.model.MessageType;

public class DisplayMessage {
    private final MessageType messageType;
    private final ImageInfo image;

    public DisplayMessage(MessageType messageType, ImageInfo image) { this.messageType = messageType; this.image = image; }

    public MessageType getMessageType() { return messageType; }

    public ImageInfo imageData() { return image; }
}
