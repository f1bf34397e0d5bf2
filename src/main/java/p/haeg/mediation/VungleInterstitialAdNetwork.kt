/*
 * Finds the Vungle interstitial object behind a mediated view. MAX, ADMOB, GAM, ADMOST and GRAVITE
 * use AdObjectExtractor with the Vungle cache key. IRONSOURCE reads a placement map out of
 * IronSource's Vungle adapter by reflection, and other mediators get the ad view. The placement
 * map is stored in the adUnitAdMap shared on AdNetworkHandler's companion, where later lookups
 * reuse it.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.ironsource.mediationsdk.IronSource

internal class VungleInterstitialAdNetwork(private val adParams: AdNetworkParams) : AdNetworkHandler() {

    override fun getParams() = adParams

    /**
     * Takes the interstitial entry of an adapter map and reads the named map from it with getAs,
     * returning null if either step finds nothing.
     */
    private fun Map<*, *>.findMap(key: String): Map<*, *>? {
        return this[IronSource.AD_UNIT.INTERSTITIAL]?.let { getAs<Map<*, *>>(it, key, 1) }
    }

    override fun createLoader(): AdAdapter {
        return InterstitialAdNetworkFactory().createInterstitialAdapter(adParams)
    }

    override fun getAdObject(): Any? {
        return when (adParams.mediatorExtraData.mediatorSdk) {

            AdSdk.MAX, AdSdk.ADMOB, AdSdk.GAM, AdSdk.ADMOST, AdSdk.GRAVITE ->
                AdObjectExtractor.extract(
                    adParams.adView,
                    AdFormat.INTERSTITIAL,
                    AdCacheType.VUNGLE_INTERSTITIAL_OBJECT
                )

            AdSdk.IRONSOURCE -> getIronSourceAd()
            else -> adParams.adView
        }
    }

    override fun getDefaultValue(): Void? {
        return null
    }

    /**
     * Uses the shared map when it is non-empty and holds the ad unit id. Otherwise it runs the
     * reflection lookup, and when that first attempt returns null, getVungleAd runs a second time.
     */
    private fun getIronSourceAd(): Any? {
        val returnedObject = AdNetworkHandler.adUnitAdMap
            ?.takeIf { it.isNotEmpty() }
            ?.let { map ->
                map[adParams.mediatorExtraData.adUnitId] ?: getVungleAd()
            }
        return if (returnedObject != null) {
            returnedObject
        } else {
            getVungleAd()
        }
    }

    private fun getVungleAd(): Any? {
        // Returns null when there is no ad view or findField finds no Vungle field.
        val args = adParams.adView?.let { AdFactory.findField(it, "Vungle", 4) } ?: return null
        // Prefers mPlacementToInterstitialAd and uses mInterstitialPlacementToListenerMap when the
        // first is missing or empty. The chosen map, even a null one, replaces the shared map.
        getAs<Map<*, *>>(args.value, "mAdUnitAdapters")?.let { map ->
            AdNetworkHandler.adUnitAdMap =
                map.findMap("mPlacementToInterstitialAd")
                    ?.takeIf { it.isNotEmpty() }
                    ?: map.findMap("mInterstitialPlacementToListenerMap")
            // An ad unit id that is not in the map yields the ad view rather than null.
            return AdNetworkHandler.adUnitAdMap?.get(adParams.mediatorExtraData.adUnitId) ?: adParams.adView
        }
        return null
    }

}
