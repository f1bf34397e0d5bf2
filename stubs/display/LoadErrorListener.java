// Stand-in for Firebase In-App Messaging display (firebase-inappmessaging-display is not served) under the names the
// shrunk build gives it: the listener that reports a failed image load of a message to its callbacks.
package display;

import callbacks.DetailViewModel;
import messages.DisplayMessage;

public class LoadErrorListener {
    public final DisplayMessage message;
    public final DetailViewModel callbacks;

    public LoadErrorListener(DisplayMessage message, DetailViewModel callbacks) { this.message = message; this.callbacks = callbacks; }

    public boolean onLoadFailed(Exception e) { callbacks.displayErrorEncountered(e); return false; }
}
