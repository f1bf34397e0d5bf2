// Stand-in for the ad-quality SDK's internal class f3_2 (not served): its shared instance a, whose a(), b() and c()
// are background jobs the SDK starts. Plain: without the SDK they have nothing to do.
package p.haeg.mediation

class f3_2 {
    fun a() {
    }

    fun b() {
    }

    fun c() {
    }

    companion object {
        @JvmField
        val a = f3_2()
    }
}
