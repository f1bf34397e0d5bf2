// Stand-in for Firebase Realtime Database internals (firebase-database is not served): a sync-tree node's children
// by key and its value (the listeners registered there).
package core

class Listeners {
    @JvmField val children: MutableMap<Any?, Any?> = HashMap()
    @JvmField var value: Any? = null

    /** The value, then each child's key and contents one level deeper, each line starting with prefix. */
    fun format(prefix: String): String {
        val out = StringBuilder(prefix).append(value).append('\n')
        for ((key, child) in children) {
            out.append(prefix).append(key).append(":\n").append((child as Listeners).format(prefix + "\t"))
        }
        return out.toString()
    }
}

object Preconditions {
    @JvmStatic
    fun check(condition: Boolean) {
        if (!condition) throw AssertionError("hardAssert failed")
    }
}
