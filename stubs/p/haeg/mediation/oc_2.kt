// Stand-in for the ad-quality SDK's internal class oc_2 (not served): its lazily made value holder b,
// whose a() hands back the ad object the holder keeps; a(flag) keeps the flag it is handed.
// x(owner, ad, value) keeps the ad and value it is handed.
package p.haeg.mediation

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd

class oc_2 {
    /** The last flag handed to a(). */
    @JvmField
    var flag: Boolean = false

    fun a(value: Boolean) {
        flag = value
    }

    class b(@JvmField val ad: Any?) {
        companion object {
            @JvmStatic
            fun a(holder: b): Any? = holder.ad
        }
    }

    /** The last ad handed to x, and the value with it. */
    @JvmField
    var ad: AdManagerInterstitialAd? = null

    @JvmField
    var value: Any? = null

    companion object {
        @JvmStatic
        fun x(owner: oc_2, ad: AdManagerInterstitialAd?, value: Any?) {
            owner.ad = ad
            owner.value = value
        }
    }
}
