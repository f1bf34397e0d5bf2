package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.moloco.sdk.publisher.FullscreenAd

/**
 * Resolves the Moloco interstitial ad object behind a mediated ad.
 */
class FullscreenAdNetwork(
    private val adNetworkParams: AdNetworkParams,
): AdNetworkHandler() {

    override fun getParams() = adNetworkParams

    // Checks whether the given ad unit id matches one of the mediator's ids.
    private fun isCorrectAdData(adUnitId: String): Boolean {
        val mediatorAdUnitId = adNetworkParams.mediatorExtraData.adUnitId
        val mediatorPlacementId = adNetworkParams.mediatorExtraData.placementId
        // A value matches if it equals either the mediator's ad unit id or its placement id.
        return adUnitId == mediatorAdUnitId
                || adUnitId == mediatorPlacementId
    }

    // Creates the Moloco interstitial adapter for these params.
    override fun createLoader(): AdAdapter? {
        return MolocoAdapterFactory().createAdapter(adNetworkParams)
    }

    /**
     * LevelPlay and ironSource share one path, the listed mediators look up the Moloco object
     * directly, and any other mediator gets the ad view back unchanged.
     */
    override fun getAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.LEVELPLAY, AdSdk.IRONSOURCE -> loadLevelPlayAd()
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> loadMolocoAd()
            else -> adNetworkParams.adView
        }
    }

    override fun getDefaultValue(): Any? {
        return null
    }

    fun loadLevelPlayAd(): Any? {
        return if (LevelPlayAdInspector.isSupported(adNetworkParams.adView)) {
            loadAdUnitId()
        } else {
            loadLevelPlayAdData()
        }
    }

    fun loadMolocoAd(): Any? {
        // Returns null when the Moloco class is absent, so the FullscreenAd class literal below is
        // reached only when that class can be loaded.
        if (!SdkUtils.isClassAvailable("com.moloco.sdk.publisher.FullscreenAd")) return null

        val molocoAdConfig = AdRegistry.getInstance().getConfig(AdSdk.MOLOCO, AdFormat.INTERSTITIAL) as? MolocoAdConfig
        val fullscreenAdInstance = ObjectSearcher.findInstance(
            AdCacheType.MOLOCO_INTERSTITIAL_OBJECT,
            FullscreenAd::class.java,
            adNetworkParams.adView,
            molocoAdConfig?.details?.md ?: 0
        )
        // Falls back to the ad view when no cached FullscreenAd instance is found.
        return fullscreenAdInstance ?: run {
            adNetworkParams.adView
        }
    }

    fun loadAdUnitId(): Any? {
        // Always yields null. The result is reported through setLoaded and data, and loaded is
        // true only when an adUnitId value passes isCorrectAdData.
        return SafeRunner.run {
            val adUnitFid =
                LevelPlayAdInspector.findFieldValue(adNetworkParams.adView,
                    "adUnitId", ::isCorrectAdData)
            val isLoaded = adUnitFid != null
            adNetworkParams.isLoaded = isLoaded
            adNetworkParams.data = adUnitFid
            null
        }
    }

    fun loadLevelPlayAdData(): Any? {
        if (!SdkUtils.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.utility.AdData")) {
            return adNetworkParams.adView
        }
        val packageName = (LevelPlayAdTracker.getInstance().currentAd)
        val ires = ObjectSearcher.findInstance(
            AdCacheType.MOLOCO_INTERSTITIAL_LEVELPLAY_OBJECT,
            AdData::class.java,
            packageName,
            3
            )
        // Marks loaded only when an AdData instance is found and its serverData is non-null. The
        // ad view is returned either way.
        ires?.let {
            it.serverData?.let {
                adNetworkParams.isLoaded = true
                adNetworkParams.data = it
            }
        }
        return adNetworkParams.adView
    }
}
