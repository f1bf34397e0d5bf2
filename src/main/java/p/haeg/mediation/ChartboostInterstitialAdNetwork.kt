/*
 * Supplies the Chartboost interstitial loader and ad object to AdNetworkHandler. When the ad
 * arrives through ADMOB, GAM, MAX, ADMOST or GRAVITE, the Chartboost ad is pulled out of the ad
 * view using the registered config's md value. For any other mediator, the ad view itself is the
 * ad object.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class ChartboostInterstitialAdNetwork(private val adNetworkParams: AdNetworkParams) : AdNetworkHandler() {

    override fun createLoader(): AdAdapter {
        return InterstitialAdFactory().createInterstitialAd(adNetworkParams)
    }

    override fun getAdObject(): Any? {
        val currentSdk = getParams().mediatorExtraData.mediatorSdk
        return when (currentSdk) {
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> {
                // For these mediators the ad object is resolved through the extractor
                ChartboostAdObjectExtractor.extractAdObject(adNetworkParams.adView, getConfig()?.adNetworksDetails?.md)
            }
            else -> {
                getParams().adView
            }
        }
    }

    override fun getParams(): AdNetworkParams = adNetworkParams

    override fun getDefaultValue(): Void? = null
    /**
     * Returns null when no config is registered or the registered one is of another type, and the
     * extractor then receives a null md.
     */
    private fun getConfig(): ChartboostInterstitialConfig? {
        return AdRegistry.getInstance().getConfig(
            AdSdk.CHARTBOOST,
            AdFormat.INTERSTITIAL
        ) as? ChartboostInterstitialConfig
    }
}
