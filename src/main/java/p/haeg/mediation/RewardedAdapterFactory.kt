/*
 * Chooses the rewarded adapter class for an ad by inspecting its data, and stores that data on the
 * params as their ad ref. createRewardedAdapter reads the ad object through the Yandex rewarded
 * config and picks YandexRewardedAdapter2 for JSON data, otherwise the fallback. createAdapter
 * reads the ad view into a BannerAdRequest and picks the VAST adapter only for VAST responses.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class RewardedAdapterFactory {

    fun createRewardedAdapter(adNetworkParams: AdNetworkParams): AdAdapter {
        val registry = AdRegistry.getInstance()
        // A missing config, or one of another type, is passed on as null.
        val yandexConfig = registry.getConfig(
            AdSdk.YANDEX,
            AdFormat.REWARDED
        ) as? YandexRewardedAdapterData2
        val jsonAdResponseData: YandexRewardedAdapterData = YandexRewardedAdapterData(yandexConfig)
        jsonAdResponseData.loadFromRewardedAd(WeakReference(adNetworkParams.adObject))
        adNetworkParams.setAdRef(jsonAdResponseData)
        return if (jsonAdResponseData.isJsonFormat()) {
            YandexRewardedAdapter2(adNetworkParams)
        } else {
            YandexRewardedAdapterFallback(adNetworkParams)
        }
    }

    fun createAdapter(
        adNetworkParams: AdNetworkParams
    ): AdAdapter {
        val adRef =
            BannerAdRequest(AdFormat.REWARDED).also { it.populateData(WeakReference(adNetworkParams.adView)) }
        adNetworkParams.setAdRef(adRef)
        return when (adRef.resolveResponseType()) {
            AdResponseType.VAST -> RewardedVastAdapter(adNetworkParams)
            else -> RewardedDisplayAdapter(adNetworkParams)
        }
    }
}
