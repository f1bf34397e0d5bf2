// Stand-in for the ad-quality SDK's internal class g1_2 (not served): its lazily made value holder b,
// whose b() hands back the ad object the holder keeps; a(flag) keeps the flag it is handed.
package p.haeg.mediation

class g1_2 {
    /** The last flag handed to a(). */
    @JvmField
    var flag: Boolean = false

    fun a(value: Boolean) {
        flag = value
    }

    class b(@JvmField val ad: Any?) {
        companion object {
            @JvmStatic
            fun b(holder: b): Any? = holder.ad
        }
    }
}
