// Stand-in for the shrunk build's merged helper class Y8.d_2: W(activity) is the root view of the
// activity's window, or null.
package Y8

import android.app.Activity
import android.view.View

object d_2 {
    @JvmStatic
    fun W(activity: Activity?): View? = activity?.window?.decorView?.rootView
}
