// Stand-in for WorkManager's Data under its shrunk name: a map of key-value pairs; the copy constructor copies it.
package androidx.work

class i_2(values: Map<String, Any?>) {
    @JvmField val a: Map<String, Any?> = HashMap(values)

    constructor(other: i_2) : this(other.a)

    companion object {
        /** Empty data. */
        @JvmField
        val c = i_2(emptyMap())
    }
}
