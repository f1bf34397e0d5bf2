// Stand-in for the Facebook SDK's crash shield as the shrunk build names it (facebook-core's own is
// under another name): a(owner, error) logs the error and turns the owner off, b(owner) tells
// whether it was turned off.
package h9

import android.util.Log
import java.util.Collections
import java.util.WeakHashMap

object a_2 {
    private val crashed: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())

    @JvmStatic
    fun a(owner: Any, error: Throwable) {
        crashed.add(owner)
        Log.w("CrashShield", "Disabled after an error", error)
    }

    @JvmStatic
    fun b(owner: Any): Boolean = owner in crashed
}
