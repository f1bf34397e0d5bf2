// Stand-in for androidx.core's window-insets wrapper as the shrunk build names it
// (WindowInsetsCompat); g(view, insets) wraps platform insets for an optional view.
package K1

import android.view.View
import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat

class y0_2 private constructor(val compat: WindowInsetsCompat) {
    companion object {
        @JvmStatic
        fun g(view: View?, insets: WindowInsets): y0_2 = y0_2(WindowInsetsCompat.toWindowInsetsCompat(insets, view))
    }
}
