// Stand-in for androidx.core's ViewCompat API 23 helper as the shrunk build names it (the served class names it
// otherwise): the insets of a view's window root, null while the view is not attached.
package viewsupport;

import android.view.View;
import android.view.WindowInsets;

public final class TransactionMode {
    private TransactionMode() {
    }

    public static BaseDataAdapter getRootInsets(View view) {
        WindowInsets insets = view.getRootWindowInsets();
        if (insets == null) {
            return null;
        }
        return new BaseDataAdapter(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
    }
}
