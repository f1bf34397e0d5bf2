/*
 * Finds the object that stands for an AppLovin interstitial, chosen by the mediator that delivered
 * it, and creates its loader from ApplovinInterstitialAdNetworkFactory. For AdMob, AdMost and
 * Gravite it is Google's AppLovin mediation adapter or the AppLovin SDK instance. For IronSource
 * it is a zone listener found by reflection and cached by network unit id in the shared
 * cachedListeners. For any other mediator it is the ad view.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.AppHarbr
import com.applovin.sdk.AppLovinSdk
import com.google.ads.mediation.applovin.AppLovinMediationAdapter

class ApplovinInterstitialAdapter(private val adNetworkParams: AdNetworkParams) :
    AdNetworkHandler() {

    override fun createLoader(): AdAdapter =
        ApplovinInterstitialAdNetworkFactory().createAdNetworkHandler(adNetworkParams)

    override fun getDefaultValue(): Nothing? = null
    override fun getAdObject(): Any? {
            val loadedAd = adNetworkParams.mediatorExtraData.mediatorSdk
            return when (loadedAd) {
                AdSdk.ADMOB, AdSdk.ADMOST, AdSdk.GRAVITE -> getApplovinMediationObject()
                AdSdk.IRONSOURCE -> getIronSourceObject()
                else -> adNetworkParams.adView
            }
        }

    override fun getParams(): AdNetworkParams = adNetworkParams

    fun getApplovinMediationObject(): Any? {
        // An ad unit id that contains AppLovinMediationAdapter means the ad came through Google's
        // adapter, which is searched in the ad view up to depth 7. Otherwise the SDK singleton is
        // used, and it needs an app context.
        return if (adNetworkParams.adUnitId.contains("AppLovinMediationAdapter")) {
            if (SdkUtils.isClassAvailable("com.google.ads.mediation.applovin.AppLovinMediationAdapter")) {
                ObjectSearcher.findInstance(
                    AdCacheType.APPLOVIN_INTERSTITIAL_OBJECT_FROM_GOOGLE_MEDIATION,
                    AppLovinMediationAdapter::class.java,
                    adNetworkParams.adView,
                    7
                )
            } else null
        } else {
            if (SdkUtils.isClassAvailable("com.applovin.sdk.AppLovinSdk") && AppHarbr.getContext() != null) {
                AppLovinSdk.getInstance(AppHarbr.getContext())
            } else {
                null
            }
        }
    }

    fun getIronSourceObject(): Any? {
        var appLovinObject: Any?

        val cachedObjects = AdNetworkHandler.cachedListeners
        // A listener cached earlier for this network unit id is returned without any reflection.
        val cachedListener = cachedObjects?.takeIf { it.isNotEmpty() }
            ?.get(adNetworkParams.mediatorExtraData.networkUnitId)
        if (cachedListener != null) {
            appLovinObject = cachedListener
            return appLovinObject
        }

        val wrapper = adNetworkParams.adView?.let {
            // Looks up to 4 levels deep for a member whose class name contains AppLovin, then
            // reads its zone-to-listener map. If there is no map, the result is null.
            ReflectionFinder.findByClassName(it, "AppLovin", 4)
        }
        val mAdListeners = wrapper?.let {
            FieldAccessor.getField(
                it.value,
                "mZoneIdToAppLovinInterstitialListener",
                Map::class.java
            )
        } ?: return null

        // The first listener is cached only when the network unit id is known. cachedListeners is
        // replaced rather than added to, so it holds one entry.
        appLovinObject = mAdListeners.values.firstOrNull()?.let { listener ->
            adNetworkParams.mediatorExtraData.networkUnitId?.let { adUnit ->
                AdNetworkHandler.cachedListeners = mapOf(adUnit to listener)
                listener
            }
        }
        // Without a cacheable listener the ad view itself is used
        return appLovinObject ?: adNetworkParams.adView
    }
}
