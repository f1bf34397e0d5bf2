// Stand-in for the ad-quality SDK's internal class ad_2 (not served): its lazily made value holder b,
// whose a() hands back the ad object the holder keeps; a(flag) keeps the flag it is handed.
// E, G and H keep the rewarded ad (and value) they are handed.
package p.haeg.mediation

import com.google.android.gms.ads.rewarded.RewardedAd

class ad_2 {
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

    /** The last rewarded ad handed to E, G or H, and the value E is handed with it. */
    @JvmField
    var rewardedAd: RewardedAd? = null

    @JvmField
    var value: Any? = null

    companion object {
        @JvmStatic
        fun E(network: ad_2, ad: RewardedAd?, value: Any?) {
            network.rewardedAd = ad
            network.value = value
        }

        @JvmStatic
        fun G(network: ad_2, ad: RewardedAd?) {
            network.rewardedAd = ad
        }

        @JvmStatic
        fun H(network: ad_2, ad: RewardedAd?) {
            network.rewardedAd = ad
        }
    }
}
