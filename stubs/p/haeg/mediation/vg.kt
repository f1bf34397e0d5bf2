// Stand-in for the ad-quality SDK's internal class vg (not served): d(value) keeps the value it is handed.
package p.haeg.mediation

class vg {
    @JvmField
    var value: Any? = null

    fun d(value: Any?) {
        this.value = value
    }
}
