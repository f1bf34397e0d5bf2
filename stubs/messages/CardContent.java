// Stand-in for Firebase In-App Messaging display (firebase-inappmessaging-display is not served) under the names the
// shrunk build gives it: a card message: two actions and a portrait and a landscape image.
package messages;

import com.google.firebase.inappmessaging.model.MessageType;

public class CardContent extends DisplayMessage {
    public final MessageAction primaryAction;
    public final MessageAction secondaryAction;
    public final ImageInfo portraitImage;
    public final ImageInfo landscapeImage;

    public CardContent(MessageAction primaryAction, MessageAction secondaryAction, ImageInfo portraitImage, ImageInfo landscapeImage) {
        super(MessageType.CARD, portraitImage);
        this.primaryAction = primaryAction; this.secondaryAction = secondaryAction;
        this.portraitImage = portraitImage; this.landscapeImage = landscapeImage;
    }
}
