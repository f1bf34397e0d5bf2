package app.util

import android.widget.Toast
import androidx.fragment.app.Fragment

/** Small UI helpers of the screens. */
object ContinuationUtils {
    /** Shows a short toast with the string resource, when the fragment is attached. */
    @JvmStatic
    fun showMessage(fragment: Fragment, resId: Int) {
        val context = fragment.context ?: return
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }
}
