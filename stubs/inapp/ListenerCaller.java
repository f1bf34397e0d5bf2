// Stand-in for Firebase In-App Messaging display (firebase-inappmessaging-display is not served) under the names the
// shrunk build gives it: the listener that dismisses the message on screen.
package inapp;

import android.app.Activity;
import android.view.View;

public class ListenerCaller implements View.OnClickListener {
    private final MessageDisplay display;
    private final Activity activity;

    public ListenerCaller(MessageDisplay display, Activity activity) { this.display = display; this.activity = activity; }

    @Override public void onClick(View view) { display.currentMessage = null; }
}
