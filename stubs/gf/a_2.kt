// Stand-in for one shrunk logger: b is the lowest priority it takes, a writes a message at a priority.
package gf

import android.util.Log

open class a_2(@JvmField val b: Int, private val tag: String) {
    open fun a(priority: Int, message: String) {
        Log.println(priority, tag, message)
    }
}
