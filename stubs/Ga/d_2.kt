// Stand-in for Firebase Messaging's internal analytics connector under its shrunk name (it exists in
// no published artifact): the user property and event calls that a notification open makes.
package Ga

import android.os.Bundle

interface d_2 {
    /** Sets the conversion user property of [origin] to [value]. */
    fun a(origin: String, value: String?)

    /** Logs event [name] from [origin] with [params]. */
    fun b(origin: String, name: String, params: Bundle)
}
