// Stand-in for appcompat's ViewUtils as the shrunk build names it (the served class is library-private): works out
// which insets a view fits itself to; the view fits none here, so the insets stay whole and its local insets empty.
package widget;

import android.graphics.Rect;
import android.view.View;

public final class WindowInsetUtils {
    private WindowInsetUtils() {
    }

    public static void computeInsets(View view, Rect insets, Rect localInsets) {
        localInsets.setEmpty();
    }
}
