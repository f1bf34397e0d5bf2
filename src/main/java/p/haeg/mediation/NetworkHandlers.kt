/*
 * Gives each network and format its AdNetworkHandler. Every handler returns the params it was
 * built with and finds the network's ad through networkAdObject, using its own format and AdSdk.
 * It then makes a loader, either one fixed adapter class or whatever a factory builds from the
 * same params. networkAdObject decides by the mediator alone: if the mediator is in
 * wrappingMediators, AdObjectExtractor searches the mediator's adView; otherwise adView itself is
 * returned. Handlers keep no state of their own beyond their params.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

/*
 * AdapterFactory2's rows for networks whose ad handler is the plain one: under a mediator that wraps
 * the network's ad (AdMob, GAM, MAX, AdMost, Gravite) the network's own ad is found inside the
 * mediator's, as VungleRewardedAdNetwork does; any other mediator hands the ad over itself. The
 * network's ad adapter follows it.
 */

private val wrappingMediators = setOf(AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE)

/** The network's own ad behind the mediator's ad of [params]. */
internal fun networkAdObject(params: AdNetworkParams, format: AdFormat, sdk: AdSdk): Any? =
    if (params.mediatorExtraData.mediatorSdk in wrappingMediators) {
        // For example, with mediatorSdk MAX, the MyTarget rewarded handler calls extract(adView,
        // REWARDED, MYTARGET), and whatever comes back goes out of getAdObject as is. The check
        // looks only at mediatorSdk, never at the network's sdk.
        AdObjectExtractor.extract(params.adView, format, sdk)
    } else {
        // Any mediator outside the five returns adView untouched.
        params.adView
    }

internal class AmazonBannerAdNetwork(private val adNetworkParams: AdNetworkParams) : AdNetworkHandler() {
    override fun getParams() = adNetworkParams
    override fun getAdObject() = networkAdObject(adNetworkParams, AdFormat.BANNER, AdSdk.AMAZON)
    /**
     * Each createLoader call builds a new AmazonBannerAdapter over the same params.
     */
    override fun createLoader(): AdAdapter = AmazonBannerAdapter(adNetworkParams)
}

internal class FacebookBannerAdNetwork(private val adNetworkParams: AdNetworkParams) : AdNetworkHandler() {
    override fun getParams() = adNetworkParams
    override fun getAdObject() = networkAdObject(adNetworkParams, AdFormat.BANNER, AdSdk.FACEBOOK)
    override fun createLoader(): AdAdapter = FacebookBannerAdapter(adNetworkParams)
}

internal class InMobiInterstitialAdNetwork(private val adNetworkParams: AdNetworkParams) : AdNetworkHandler() {
    override fun getParams() = adNetworkParams
    override fun getAdObject() = networkAdObject(adNetworkParams, AdFormat.INTERSTITIAL, AdSdk.INMOBI)
    override fun createLoader(): AdAdapter = InMobiInterstitialAdapter(adNetworkParams)
}

internal class MyTargetInterstitialAdNetwork(private val adNetworkParams: AdNetworkParams) : AdNetworkHandler() {
    override fun getParams() = adNetworkParams
    override fun getAdObject() = networkAdObject(adNetworkParams, AdFormat.INTERSTITIAL, AdSdk.MYTARGET)
    /**
     * The adapter comes from AdapterFactory, so this createLoader, declared AdAdapter?, may give
     * null. The MyTarget rewarded handler, by contrast, always builds a MyTargetRewardedAdapter.
     */
    override fun createLoader(): AdAdapter? = AdapterFactory().createAdapter(adNetworkParams)
}

internal class MyTargetRewardedAdNetwork(private val adNetworkParams: AdNetworkParams) : AdNetworkHandler() {
    override fun getParams() = adNetworkParams
    override fun getAdObject() = networkAdObject(adNetworkParams, AdFormat.REWARDED, AdSdk.MYTARGET)
    override fun createLoader(): AdAdapter = MyTargetRewardedAdapter(adNetworkParams)
}

internal class BigoRewardedAdNetwork(private val adNetworkParams: AdNetworkParams) : AdNetworkHandler() {
    override fun getParams() = adNetworkParams
    override fun getAdObject() = networkAdObject(adNetworkParams, AdFormat.REWARDED, AdSdk.BIGO_ADS)
    override fun createLoader(): AdAdapter = BigoRewardedAdapter(adNetworkParams)
}

internal class OpenWrapBannerAdNetwork(private val adNetworkParams: AdNetworkParams) : AdNetworkHandler() {
    override fun getParams() = adNetworkParams
    /**
     * OpenWrap's ad is searched under OPEN_WRAP_DFP. The loader is whatever BannerAdNetworkFactory
     * builds from the params, with a new factory on each call.
     */
    override fun getAdObject() = networkAdObject(adNetworkParams, AdFormat.BANNER, AdSdk.OPEN_WRAP_DFP)
    override fun createLoader(): AdAdapter = BannerAdNetworkFactory().createAdNetwork(adNetworkParams)
}

/** OpenWrap's rewarded ad: its handler reads the ad's creative and builds the VAST or the display adapter. */
internal typealias OpenWrapRewardedAdNetwork = InterstitialAdapterDelegate

internal class MintegralRewardedAdNetwork(private val adNetworkParams: AdNetworkParams) : AdNetworkHandler() {
    override fun getParams() = adNetworkParams
    override fun getAdObject() = networkAdObject(adNetworkParams, AdFormat.REWARDED, AdSdk.MINTEGRAL)
    override fun createLoader(): AdAdapter = MintegralRewardedAdapter(adNetworkParams)
}

internal class BidMachineInterstitialAdNetwork(private val adNetworkParams: AdNetworkParams) : AdNetworkHandler() {
    override fun getParams() = adNetworkParams
    override fun getAdObject() = networkAdObject(adNetworkParams, AdFormat.INTERSTITIAL, AdSdk.BID_MACHINE)
    /**
     * BidMachine's interstitial loader is chosen by BidMachineAdapterFactory rather than fixed.
     */
    override fun createLoader(): AdAdapter = BidMachineAdapterFactory().createAdapter(adNetworkParams)
}

internal class MolocoRewardedAdNetwork(private val adNetworkParams: AdNetworkParams) : AdNetworkHandler() {
    override fun getParams() = adNetworkParams
    override fun getAdObject() = networkAdObject(adNetworkParams, AdFormat.REWARDED, AdSdk.MOLOCO)
    /**
     * The Moloco rewarded loader comes from RewardedAdNetworkFactory, a new factory per call.
     */
    override fun createLoader(): AdAdapter = RewardedAdNetworkFactory().createAdNetwork(adNetworkParams)
}

internal class AdMobRewardedAdNetwork(private val adNetworkParams: AdNetworkParams) : AdNetworkHandler() {
    override fun getParams() = adNetworkParams
    /**
     * With AdMob as the network, a wrapping mediator, AdMob itself included, still triggers the
     * search for an ADMOB rewarded ad inside adView.
     */
    override fun getAdObject() = networkAdObject(adNetworkParams, AdFormat.REWARDED, AdSdk.ADMOB)
    override fun createLoader(): AdAdapter = AdMobRewardedAdapter(adNetworkParams)
}

internal class GamRewardedAdNetwork(private val adNetworkParams: AdNetworkParams) : AdNetworkHandler() {
    override fun getParams() = adNetworkParams
    /**
     * Same as the AdMob handler, but the search is made under GAM.
     */
    override fun getAdObject() = networkAdObject(adNetworkParams, AdFormat.REWARDED, AdSdk.GAM)
    override fun createLoader(): AdAdapter = GamRewardedAdapter(adNetworkParams)
}

internal class ChartboostRewardedAdNetwork(private val adNetworkParams: AdNetworkParams) : AdNetworkHandler() {
    override fun getParams() = adNetworkParams
    override fun getAdObject() = networkAdObject(adNetworkParams, AdFormat.REWARDED, AdSdk.CHARTBOOST)
    /**
     * Chartboost's rewarded loader is whatever RewardedAdFactory.createRewarded builds from the
     * params.
     */
    override fun createLoader(): AdAdapter = RewardedAdFactory().createRewarded(adNetworkParams)
}
