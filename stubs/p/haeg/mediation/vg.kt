// Stand-in for the ad-quality SDK's internal class vg (not served): d(value) keeps the value it is handed.
// Its MAX ad listener a keeps the ad and value it is handed.
package p.haeg.mediation

import com.applovin.mediation.MaxAd

class vg {
    @JvmField
    var value: Any? = null

    fun d(value: Any?) {
        this.value = value
    }

    /** Its MAX ad listener: d(listener, ad, value) keeps the ad with the value handed back. */
    class a {
        @JvmField
        var ad: MaxAd? = null

        @JvmField
        var value: Any? = null

        companion object {
            @JvmStatic
            fun d(listener: a, ad: MaxAd?, value: Any?) {
                listener.ad = ad
                listener.value = value
            }
        }
    }
}
