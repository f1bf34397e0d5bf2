// Stand-in for Firebase In-App Messaging display (firebase-inappmessaging-display is not served) under the names the
// shrunk build gives it: an action of a message: the URL it opens and its button.
package messages;

public class MessageAction {
    public final String actionUrl;
    public final Object button;

    public MessageAction(String actionUrl, Object button) { this.actionUrl = actionUrl; this.button = button; }
}
