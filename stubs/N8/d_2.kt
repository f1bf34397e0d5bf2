// Stand-in for the Facebook SDK's focus observer of an activity as the shrunk build names it
// (facebook-core keeps it under another name): one per activity in e, c holds the activity weakly,
// d tells whether it is registered. Plain stand-in: a focus change collects nothing.
package N8

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class d_2(activity: Activity) : ViewTreeObserver.OnGlobalFocusChangeListener {
    @JvmField
    val c = WeakReference(activity)

    @JvmField
    val d = AtomicBoolean(false)

    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
    }

    companion object {
        @JvmField
        val e = HashMap<Int, d_2>()
    }
}
