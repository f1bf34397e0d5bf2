// Stand-in for the ad-quality SDK's internal class yg (not served): d(value) keeps the value it is handed.
// Its MAX ad listener a keeps the ad (and value) it is handed.
package p.haeg.mediation

import com.applovin.mediation.MaxAd

class yg {
    @JvmField
    var value: Any? = null

    fun d(value: Any?) {
        this.value = value
    }

    /** Its MAX ad listener: c and d keep the ad; b(listener, ad, value) keeps it with the value handed back. */
    class a {
        @JvmField
        var ad: MaxAd? = null

        @JvmField
        var value: Any? = null

        companion object {
            @JvmStatic
            fun c(listener: a, ad: MaxAd?) {
                listener.ad = ad
            }

            @JvmStatic
            fun d(listener: a, ad: MaxAd?) {
                listener.ad = ad
            }

            @JvmStatic
            fun b(listener: a, ad: MaxAd?, value: Any?) {
                listener.ad = ad
                listener.value = value
            }
        }
    }
}
