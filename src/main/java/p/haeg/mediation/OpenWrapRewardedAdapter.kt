/*
 * Adapts an OpenWrap rewarded ad into DataBoundAdapter. The companion builds a config naming the
 * full-screen activity class. Construction initializes the adapter and binds the banner ad's
 * metadata. bindAdInfo makes an OpenWrapRewardedLoader once ad, listener and a BaseDataAdapter
 * banner ad are all present.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class OpenWrapRewardedAdapter(
    adNetworkParams: AdNetworkParams
) : DataBoundAdapter(adNetworkParams, createConfig(adNetworkParams), false) {

    companion object OpenWrapCompanion {
        /**
         * Called in the superclass arguments, before instance state exists. Unlike the other
         * configs, the details here take no request argument.
         */
        fun createConfig(adNetworkParams: AdNetworkParams): AdNetworkConfig5 {
            return AdNetworkConfig5(
                AdNetworkDetails(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.OPEN_WRAP_DFP,
                    listOf("com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity"),
                    AdFormat.REWARDED,
                    adNetworkParams.mediatorExtraData.getMediatorSdk(),
                    adNetworkParams.mediatorExtraData.getSubNetwork()
                )
            )
        }
    }

    init {
        initAdapter(
            adNetworkParams.adView,
            adNetworkParams.mediatorExtraData,
            null,
            null
        )
        // Runs after initAdapter; binds null when no banner ad is set.
        binding.bind(adNetworkParams.getBannerAd()?.metaData)
    }

    override fun bindAdInfo(ad: Any?, listener: AdInfo2?) {

        // A missing ad or listener leaves adLoader unchanged.
        if (ad == null || listener == null) return

        // The soft cast returns without a loader when the banner ad is not a BaseDataAdapter.
        val adapter = adNetworkParams.getBannerAd() as? BaseDataAdapter<*> ?: return

        adLoader = OpenWrapRewardedLoader(
            ad,
            getNetworkConfig()?.getDetails()?.getTrackingUrls(),
            AdFormat.REWARDED,
            listener,
            adapter,
            eventBus
        )
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onAdLoaded(data: Any?) {
        super.onAdLoaded(data)
    }
}
