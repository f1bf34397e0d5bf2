// Stand-in for Firebase In-App Messaging display (firebase-inappmessaging-display is not served) under the names the
// shrunk build gives it: the listener of a message's image load, with the
// message and its callbacks.
package display;

import inappmessaging.DetailViewModel;
import messages.DisplayMessage;

public class LoadErrorListener {
    public final DisplayMessage message;
    public final DetailViewModel callbacks;

    public LoadErrorListener(DisplayMessage message, DetailViewModel callbacks) { this.message = message; this.callbacks = callbacks; }
}
