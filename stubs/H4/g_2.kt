// Stand-in for a shrunk keyed store: k gives the entry kept under a key, or null.
package H4

class g_2 {
    private val entries = HashMap<Any?, Any>()

    @Synchronized
    fun k(key: Any?): Any? = entries[key]
}
