// Stand-in for the Facebook SDK's view hierarchy helper as the shrunk build names it: g(view) gives
// the text a view shows, a(view) its child views.
package Q8

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

object e_2 {
    @JvmStatic
    fun g(view: View): String = (view as? TextView)?.text?.toString() ?: ""

    @JvmStatic
    fun a(view: View): List<View> {
        val group = view as? ViewGroup ?: return emptyList()
        return (0 until group.childCount).map { group.getChildAt(it) }
    }
}
