// Stand-in for Firebase In-App Messaging display (firebase-inappmessaging-display is not served) under the names the
// shrunk build gives it: the layout a message is bound to.
package layouts;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import java.util.Map;
import messages.MessageAction;

public interface MessageLayout {
    ViewTreeObserver.OnGlobalLayoutListener bind(Map<MessageAction, View.OnClickListener> actionListeners, View.OnClickListener dismissListener);

    ImageView imageView();
}
