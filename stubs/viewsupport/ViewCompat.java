// Stand-in for androidx.core's ViewCompat as the shrunk build names it (the served class names its members
// otherwise): a its weak map of views, f hands a view the insets to apply and gives back what is left.
package viewsupport;

import android.view.View;
import java.util.WeakHashMap;

public final class ViewCompat {
    public static WeakHashMap<View, Object> a = new WeakHashMap<>();

    private ViewCompat() {
    }

    // A plain view consumes none of the insets it is given.
    public static BaseDataAdapter f(View view, BaseDataAdapter insets) {
        return insets;
    }
}
