// Stand-in for the ad-quality SDK's internal class v1_2 (not served): a(time) keeps the time in milliseconds it is handed.
package p.haeg.mediation

class v1_2 {
    @JvmField
    var time: Long = 0L

    fun a(value: Long) {
        time = value
    }
}
