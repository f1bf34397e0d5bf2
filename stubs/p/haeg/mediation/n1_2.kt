// Stand-in for the ad-quality SDK's internal class n1_2 (not served): its lazily made value holder b,
// whose b() hands back the ad object the holder keeps; a(flag) keeps the flag it is handed.
// Its ad listener a keeps the ad (and value) it is handed.
package p.haeg.mediation

import com.google.android.gms.ads.rewarded.RewardedAd

class n1_2 {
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

    /** Its ad listener: a(listener, ad) keeps the loaded ad; b(listener, ad, value) keeps it with the value handed back. */
    class a {
        @JvmField
        var ad: RewardedAd? = null

        @JvmField
        var value: Any? = null

        companion object {
            @JvmStatic
            fun a(listener: a, ad: RewardedAd?) {
                listener.ad = ad
            }

            @JvmStatic
            fun b(listener: a, ad: RewardedAd?, value: Any?) {
                listener.ad = ad
                listener.value = value
            }
        }
    }
}
