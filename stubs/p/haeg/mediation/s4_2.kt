// Stand-in for the ad-quality SDK's internal task class s4_2 (not served): a_2 is the step it defers, run() once.
package p.haeg.mediation

class s4_2 {
    fun interface a_2 {
        fun run()
    }
}
