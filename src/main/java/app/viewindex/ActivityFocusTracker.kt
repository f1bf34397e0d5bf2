/*
 * Two static helpers: putNormalized writes a value into a string map after rewriting it according
 * to its key, and trackActivityFocus attaches at most one focus-change observer per activity.
 * Observers live in the shared map N8.d_2.e, keyed by the activity's hashCode, so repeated calls
 * for one activity reuse a single N8.d_2, and its d flag keeps the listener from being added
 * twice. Each step runs only when a_2.b returns false for its target, and any throwable is passed
 * to a_2.a instead of propagating.
 */
package app.viewindex

import android.app.Activity
import h9.a_2
import java.util.HashMap

object ActivityFocusTracker {
    @JvmField
    var enabled = false

    @JvmStatic
    fun putNormalized(
        activityData: HashMap<String, String>,
        key: String,
        value: String
    ) {
        // Example: r3 "bx" gives "m" and r3 "x" gives "f"; r4 "Ab-1c" gives "bc", because
        // uppercase letters are dropped too; r6 "12-34" gives "12"; any other key keeps its value
        // unchanged.
        val `val` = when (key) {
            "r3" ->
                if (value.startsWith(
                        "m"
                    )
                    || value.startsWith(
                        "b"
                    )
                    || value.startsWith(
                        "ge"
                    )
                ) {
                    "m"
                } else {
                    "f"
                }
            "r4", "r5" ->
                value.replace(
                    "[^a-z]+".toRegex(), ""
                )
            "r6" -> if (value.contains("-")) {
                value.split("-".toRegex()).toTypedArray()[0]
            } else {
                value
            }
            else ->
                value
        }
        // An existing entry under the same key is overwritten.
        activityData[key] = `val`
    }

    @JvmStatic
    fun trackActivityFocus(activity: Activity) {
        val key = activity.hashCode()
        // the observer map stays null when the crash guard has flagged the observer class
        var observers: HashMap<Int, N8.d_2>? = null
        if (!a_2.b(N8.d_2::class.java)) {
            try {
                observers = N8.d_2.e
            } catch (e: Throwable) {
                a_2.a(N8.d_2::class.java, e)
            }
        }
        // Returns without tracking when the map could not be read; otherwise it creates and stores
        // an observer on the first call for this hashCode.
        val observer = (observers ?: return).getOrPut(key) { N8.d_2(activity) }

        if (!a_2.b(N8.d_2::class.java)) {
            try {
                if (!a_2.b(observer)) {
                    try {
                        // register the focus listener only once per observer
                        if (!observer.d.getAndSet(true)) {
                            val rootView = Y8.d_2.W(observer.c.get())
                            if (rootView != null) {
                                val viewTreeObserver = rootView.viewTreeObserver
                                // Adding a listener to a ViewTreeObserver that is no longer alive
                                // throws IllegalStateException, so this check avoids that.
                                if (viewTreeObserver.isAlive) {
                                    viewTreeObserver.addOnGlobalFocusChangeListener(observer)
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        a_2.a(observer, e)
                    }
                }
            } catch (e: Throwable) {
                a_2.a(N8.d_2::class.java, e)
            }
        }
    }
}
