// Stand-in for the ad-quality SDK's internal class dl (not served): a(value) keeps the value it is handed.
package p.haeg.mediation

class dl {
    @JvmField
    var value: Any? = null

    fun a(value: Any?) {
        this.value = value
    }
}
