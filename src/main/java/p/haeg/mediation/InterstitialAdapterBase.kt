package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.ironsource.mediationsdk.IronSource

internal class InterstitialAdapterBase(private val adParams: AdNetworkParams) : AdNetworkHandler() {

    override fun getParams() = adParams

    /**
     * Accepts an id that matches either the ad unit or the mediator ad unit.
     */
    private fun isCorrectAdData(returnedId: String): Boolean {
        return returnedId == adParams.mediatorExtraData.adUnitId || returnedId == adParams.mediatorExtraData.mediatorAdUnitId
    }

    /**
     * A non-null ad marks adParams as loaded; null clears both fields. The block itself yields
     * null.
     */
    private fun loadAdObject(ad: Any?): Any? {
        return SafeRunner.run {
            if (ad != null) {
                adParams.isLoaded = true
                adParams.adObject = ad
            } else {
                adParams.isLoaded = false
                adParams.adObject = null
            }
            null
        }
    }

    override fun createLoader(): AdAdapter {
        return AdNetworkFactory().createAdapter(adParams)
    }

    override fun getAdObject(): Any? {
        return when (adParams.mediatorExtraData.mediatorSdk) {

            AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> getAdMobInterstitial()
            AdSdk.IRONSOURCE, AdSdk.LEVELPLAY -> getIronSourceAd()
            else -> adParams.adView
        }
    }

    override fun getDefaultValue(): Void? {
        return null
    }

    /**
     * The cached map answers first; only on a miss is the view searched and the cache replaced.
     */
    private fun getAdMobAd(): Any? {
        AdNetworkHandler
            .adUnitAdMap
            ?.get(adParams.mediatorExtraData.adUnitId)
            ?.let { return it }

        adParams
            .adView
            ?.let { adView ->
                val mediaType = getAdConfig()?.ironSourceAdapterDetails?.md ?: 8
                val bannerContainer =
                    AdFactory.findField(adView, "AdMob", mediaType)
                        ?: return@let null
                getAs<Map<*, *>>(bannerContainer.value, "mAdUnitAdapters")
                    ?.let { it[IronSource.AD_UNIT.INTERSTITIAL] }
                    ?.let { getAs<Map<*, *>>(it, "mAdUnitIdToAd", 2) }
                    ?.let { map ->
                        AdNetworkHandler.adUnitAdMap = map
                        // If a map is found but has no entry for this unit, the view is returned
                        // instead of null.
                        val result = map[adParams.mediatorExtraData.adUnitId] ?: adParams.adView
                        return result
                    }
            }

        return null
    }

    private fun getIronSourceAd(): Any? {
        // Only clicked ads go through the IronSource finder; all others take the AdMob path.
        if (adParams.isClicked) {
            val returnedObject: Any?
            IronSourceAdFinder.apply {
                // The field lookup is tried first and the ad-unit check second. If neither
                // matches, null is returned and adParams is left untouched.
                if (canLookUpByField(adParams.adView) && isAdAvailable(adParams.adView)) {
                    returnedObject =
                        findAdByField(adParams.adView, "zoneId", ::isCorrectAdData)

                } else if (hasAdUnit(adParams.adView, adParams.mediatorExtraData.adUnitId)) {
                    returnedObject = extractAd(adParams.adView)
                } else {
                    return null
                }
                // The found object, null included, is stored on adParams; the caller gets
                // loadAdObject's result, not the ad.
                return loadAdObject(returnedObject)
            }
        }
        return getAdMobAd()
    }

    private fun getAdMobInterstitial(): Any? {
        // Without this class, the InterstitialAd::class.java reference below would fail to load,
        // so the view is returned instead.
        if (!SdkUtils.isClassAvailable("com.google.android.gms.ads.interstitial.InterstitialAd")) {
            return adParams.adView
        }
        return AdFactory.findAdObject(
            AdCacheType.ADMOB_INTERSTITIAL_OBJECT,
            InterstitialAd::class.java,
            adParams.adView,
            getAdConfig()?.interstitialAdDetails?.md ?: 0
        )
    }

    private fun getAdConfig(): AdMobInterstitialConfig? {
        return AdRegistry.getInstance().getConfig(AdSdk.ADMOB, AdFormat.INTERSTITIAL) as? AdMobInterstitialConfig
    }

}
