/*
 * Supplies the ad object for a Pangle rewarded ad. Under AdMob, GAM, MAX, AdMost and Gravite
 * mediation, the PAGRewardedAd is searched for inside the ad view. Under any other mediator, the
 * view itself is the ad object.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd

class RewardedAdapterDelegate(private val params: AdNetworkParams) : AdNetworkHandler() {
    override fun getAdObject(): Any? {
        return when (params.mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB,
            AdSdk.GAM,
            AdSdk.MAX,
            AdSdk.ADMOST,
            AdSdk.GRAVITE -> loadPangleRewardedAd()
            else -> {
                params.adView
            }
        }
    }

    override fun getParams(): AdNetworkParams {
        return params
    }

    override fun createLoader(): PangleRewardedAdNetwork {
        return PangleRewardedAdNetwork(params)
    }

    override fun getDefaultValue(): Nothing? {
        return null
    }

    fun loadPangleRewardedAd(): Any? {
        // If the Pangle class is not on the classpath, the result is null.
        if (SdkUtils.isClassAvailable("com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd")) {

            val rewardedAdConfig =
                AdRegistry.getInstance().getConfig(AdSdk.PANGLE, AdFormat.REWARDED) as PangleRewardedConfig

            val key: Int
            val cache: AdCacheType

            // MAX mediation uses the config's maxObject entry and its own cache type, and every
            // other listed mediator uses googleObject. A missing md gives 0.
            if (params.mediatorExtraData.mediatorSdk == AdSdk.MAX) {
                key = rewardedAdConfig.maxObject.md ?: 0
                cache = AdCacheType.PANGLE_MAX_OBJECT
            } else {
                cache = AdCacheType.PANGLE_GOOGLE_OBJECT
                key = rewardedAdConfig.googleObject.md ?: 0
            }

            return ObjectSearcher.findInstance(
                cache, PAGRewardedAd::class.java, params.adView, key
            )
        }
        return null
    }

}
