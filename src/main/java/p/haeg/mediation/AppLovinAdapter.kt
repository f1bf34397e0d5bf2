/*
 * Picks the AppLovin object behind a mediated ad. For AdMob, GAM, AdMost and Gravite mediation it
 * either searches the view for the AppLovin mediation adapter or falls back to the AppLovin SDK
 * instance. ironSource mediation yields null, and other mediators get the raw view. Loaders come
 * from the AppLovin rewarded handler factory.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.AppHarbr
import com.applovin.sdk.AppLovinSdk
import com.google.ads.mediation.applovin.AppLovinMediationAdapter

internal class AppLovinAdapter(private val adNetworkParams: AdNetworkParams) :
    AdNetworkHandler() {

    override fun getParams() = adNetworkParams

    override fun createLoader(): AdAdapter {
        return ApplovinRewardedAdNetworkHandlerFactory().createAdNetworkHandler(adNetworkParams)
    }

    override fun getAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB,
            AdSdk.GAM,
            AdSdk.ADMOST,
            AdSdk.GRAVITE,
                -> getAppLovinAd()

            AdSdk.IRONSOURCE -> getIronSourceAd()
            else -> adNetworkParams.adView
        }
    }

    override fun getDefaultValue(): Void? {
        return null
    }

    fun getAppLovinAd(): Any? {
        // The adapter search runs only if the ad unit id names the AppLovin mediation adapter and
        // that class is on the classpath. Otherwise the SDK instance is returned when both the SDK
        // class and an AppHarbr context exist, and null in every other case.
        return if (adNetworkParams.adUnitId.contains("AppLovinMediationAdapter") && SdkUtils.isClassAvailable(
                "com.google.ads.mediation.applovin.AppLovinMediationAdapter"
            )
        ) {
            ObjectSearcher.findInstance(
                AppLovinMediationAdapter::class.java,
                adNetworkParams.adView,
                7,
            )
        } else {
            if (SdkUtils.isClassAvailable("com.applovin.sdk.AppLovinSdk")) {
                if (AppHarbr.getContext() != null) {
                    return AppLovinSdk.getInstance(AppHarbr.getContext())
                } else {
                    return null
                }
            } else {
                null
            }
        }
    }

    fun getIronSourceAd(): Any? {
        adNetworkParams.adUnitId.contains("")
        return null
    }
}
