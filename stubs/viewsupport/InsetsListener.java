// Stand-in for androidx.core's OnApplyWindowInsetsListener as the shrunk build names it (its insets type is the
// build's own BaseDataAdapter, not the served WindowInsetsCompat): takes a view's insets, returns what is left.
package viewsupport;

import android.view.View;

public interface InsetsListener {
    BaseDataAdapter onApplyWindowInsets(View view, BaseDataAdapter insets);
}
