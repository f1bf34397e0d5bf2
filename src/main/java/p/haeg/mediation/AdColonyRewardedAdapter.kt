/*
 * Watches an AdColony rewarded ad handed over by a mediator. The constructor reads the AdColony
 * rewarded config from AdRegistry and then initializes the base adapter. bindAdInfo builds the
 * handler that serves as the data container. onAdShown finds the AdColonyInterstitial inside the
 * shown ad and polls it for its WebView. rewardedConfig is lateinit and read by bindAdInfo and
 * onAdShown, so loadConfig runs first in init. At load the ad is not verified; the network is told
 * it will be validated on display.
 */
package p.haeg.mediation

import android.webkit.WebView
import com.adcolony.sdk.AdColonyInterstitial
import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import p.haeg.mediation.AdParamsHelper

internal class AdColonyRewardedAdapter(adNetworkParams: AdNetworkParams) :
    BaseAdapter2(adNetworkParams, createAdParams(adNetworkParams), false) {

    private lateinit var rewardedConfig: AdColonyRewardedConfig
    private lateinit var adHandler: AdColonyRewardedHandler
    /**
     * Shared reporter used when polling ends without a WebView.
     */
    private val failureReporter = SearchFailureReporter

    init {
        loadConfig()
        initialize(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null)
    }
    /**
     * Builds the handler from the ad object, the activity class names from the ad data's details,
     * a cache of type ADCOLONY_REWARDED_DATA over the config, and the event bus. The handler is
     * also set as dataContainer.
     */
    override fun bindAdInfo(fullAdObject: Any?, adInfo: AdInfo2?) {
        val reflectionCache = adData
        val supportedAdTypes = reflectionCache?.getDetails()?.getActivityClassNames()
        val dataCache = AdDataCache(AdCacheType.ADCOLONY_REWARDED_DATA, rewardedConfig)
        val polling = eventBus

        adHandler = AdColonyRewardedHandler(
            fullAdObject,
            supportedAdTypes,
            adInfo,
            dataCache,
            polling,
        )
        dataContainer = adHandler
    }
    override fun onAdShown(adObject: Any?) {
        super.onAdShown(adObject)
        // Searches the shown object for an AdColonyInterstitial no deeper than the configured md.
        // If none is found, nothing is polled.
        val adColonyInterstitial = ReflectionFinder.findByType(
            AdColonyInterstitial::class.java,
            adObject,
            rewardedConfig.adObjectConfig.md
        )
        if (adColonyInterstitial != null) {
            // Start time, so a failure report carries how many milliseconds the search took.
            val enterTime = System.currentTimeMillis()
            val dynamicPollerConfig = rewardedConfig.dynamicPoller
            // Repeats the WebView search on the adapter's scope, starting after initialDelayMS and
            // growing the delay by delayMultiplayer until timeoutMS. A found WebView goes to
            // jsWrapper.
            DynamicPoller.start(
                PollerConfig(
                    dynamicPollerConfig.initialDelayMS,
                    dynamicPollerConfig.timeoutMS,
                    dynamicPollerConfig.delayMultiplayer,
                    adNetworkParams.scope,
                    "t0",
                    "Adcolony Webview"
                ),
                {
                    ObjectSearcher.findInstance(
                        AdCacheType.ADCOLONY_REWARDED_WEBVIEW,
                        WebView::class.java,
                        adColonyInterstitial,
                        rewardedConfig.wv.md
                    )
                }
            ) { childView ->
                childView?.let { jsWrapper.onWebViewFound(it) }
                // Reports a missing WebView once polling has ended without a result
                childView ?: failureReporter.reportFailure(adColonyInterstitial, rewardedConfig.wv.getActualMd(AdSdk.ADCOLONY, AdFormat.REWARDED), AdColonyRewardedAdapter::class.java, "onAdDisplayed", (System.currentTimeMillis() - enterTime))
            }
        }
    }

    override fun destroy() {
        // Stops the handler built in bindAdInfo before the base class tears down.
        adHandler.stop()
        super.destroy()
    }

    /**
     * Gives no verdict at load. It tells the ad network the ad will be validated on display and
     * passes both listeners along.
     */
    override fun onAdLoaded(ad: Any?) {
        adNetworkParams.adNetwork?.onDirectMediationNotVerified(
            adNetworkParams.mediatorExtraData.ad,
            AdFormat.REWARDED,
            AdSdk.ADCOLONY,
            adNetworkParams.mediatorExtraData.adUnitId,
            DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
            adNetworkParams.verificationListener,
            adNetworkParams.listener
        )
    }

    fun loadConfig() {
        rewardedConfig =
            AdRegistry.getInstance().getConfig(AdSdk.ADCOLONY, AdFormat.REWARDED) as AdColonyRewardedConfig
    }

    companion object {
        /**
         * Describes the ad to the base class: AdColony rewarded, with AdColonyInterstitialActivity
         * as the activity to watch, the mediator's SDK required from the params, and its ad unit
         * id.
         */
        fun createAdParams(adNetworkParams: AdNetworkParams): AdNetworkConfig5 {
            return AdNetworkConfig5(
                AdNetworkDetails(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.ADCOLONY,
                    listOf("com.adcolony.sdk.AdColonyInterstitialActivity"),
                    AdFormat.REWARDED,
                    AdParamsHelper.requireMediatorSdk(adNetworkParams, "adNetworkParams.mediatorExtraData.mediatorSdk"),
                    adNetworkParams.mediatorExtraData.adUnitId,
                )
            )
        }
    }
}
