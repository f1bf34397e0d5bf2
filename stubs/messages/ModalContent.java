// Stand-in for Firebase In-App Messaging display (firebase-inappmessaging-display is not served) under the names the
// shrunk build gives it: a modal message and its action.
package messages;

import com.google.firebase.inappmessaging.model.MessageType;

public class ModalContent extends DisplayMessage {
    public final MessageAction action;

    public ModalContent(ImageInfo image, MessageAction action) { super(MessageType.MODAL, image); this.action = action; }
}
