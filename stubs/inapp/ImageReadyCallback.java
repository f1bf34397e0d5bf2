// Stand-in for Firebase In-App Messaging display (firebase-inappmessaging-display is not served) under the names the
// shrunk build gives it: the callback that shows the message once its image is ready (or at once without an image).
package inapp;

import android.app.Activity;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import layouts.MessageLayout;

public class ImageReadyCallback {
    private final MessageDisplay display;
    private final MessageLayout layout;
    private final Activity activity;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public ImageView imageView;
    public boolean shown;

    public ImageReadyCallback(MessageDisplay display, MessageLayout layout, Activity activity,
            ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
        this.display = display; this.layout = layout; this.activity = activity; this.layoutListener = layoutListener;
    }

    public void proceed() { shown = true; }
}
