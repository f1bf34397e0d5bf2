package p.haeg.mediation

import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class RewardedAdapterFactory {

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> createAdapter(
        adNetworkParams: AdNetworkParams
    ): AdAdapter<T> {
        // The response type is detected from adView before the adapter is chosen. The detector is
        // then stored on the params.
        val adRef =
            AdResponseDetector(AdFormat.REWARDED).also { it.setAd(WeakReference<Any>(adNetworkParams.adView)) }
        adNetworkParams.setAdRef(adRef)
        return when (adRef.getResponseType()) {
            AdResponseType.VAST -> RewardedVastAdapter(adNetworkParams)
            else -> RewardedDisplayAdapter(adNetworkParams)
        } as AdAdapter<T>
    }
}
