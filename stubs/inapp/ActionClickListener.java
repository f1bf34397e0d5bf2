// Stand-in for Firebase In-App Messaging display (firebase-inappmessaging-display is not served) under the names the
// shrunk build gives it: the listener that follows a message's action and dismisses the message.
package inapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import messages.MessageAction;

public class ActionClickListener implements View.OnClickListener {
    private final MessageDisplay display;
    private final MessageAction action;
    private final Activity activity;

    public ActionClickListener(MessageDisplay display, MessageAction action, Activity activity) {
        this.display = display; this.action = action; this.activity = activity;
    }

    @Override public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(action.actionUrl)));
        display.currentMessage = null;
    }
}
