// Stand-in for the ad-quality SDK's internal class t1_2 (not served): the parameters of one watched ad; j() gives its
// ad record.
package p.haeg.mediation

class t1_2(private val record: lh) {
    fun j(): lh = record
}
