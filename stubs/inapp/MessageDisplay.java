// Stand-in for Firebase In-App Messaging display (firebase-inappmessaging-display is not served) under the names the
// shrunk build gives it: the display: the message on screen, the application, the image loader and the callbacks.
package inapp;

import android.app.Application;
import inappmessaging.DetailViewModel;
import imaging.ImageLoader;
import messages.DisplayMessage;

public class MessageDisplay {
    public DisplayMessage currentMessage;
    public final Application application;
    public final ImageLoader imageLoader;
    public DetailViewModel callbacks;

    public MessageDisplay(Application application, ImageLoader imageLoader) { this.application = application; this.imageLoader = imageLoader; }
}
