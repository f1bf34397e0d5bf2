// Stand-in for WorkManager's constraints under their shrunk names: required network type (int-kept enum) in a,
// charging, device idle, battery not low, storage not low in b..e, trigger delays in f and g, content-URI
// triggers in h.
package androidx.work

class c_2(@JvmField var a: Int) {
    @JvmField var b: Boolean = false
    @JvmField var c: Boolean = false
    @JvmField var d: Boolean = false
    @JvmField var e: Boolean = false
    @JvmField var f: Long = -1L
    @JvmField var g: Long = -1L
    @JvmField var h: e_2 = e_2()

    companion object {
        /** No constraints. */
        @JvmField
        val i = c_2(1)
    }
}
