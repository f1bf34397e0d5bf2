// Stand-in for the ad-quality SDK's internal class wf_2 (not served): a(flag) keeps the flag it is handed.
package p.haeg.mediation

class wf_2 {
    @JvmField
    var flag: Boolean = false

    fun a(value: Boolean) {
        flag = value
    }
}
