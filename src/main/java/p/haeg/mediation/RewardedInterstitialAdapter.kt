/*
 * Tracks AdMob rewarded interstitial ads within the BaseAdapter2 flow. Construction builds an
 * ADMOB network config with the ad activity class and an audio track player, then loads the
 * registry config and initializes placement data. When an ad loads, its WebView is looked up and
 * handed to webViewTracker. When the ad activity shows, a WebAdRenderer is attached to it. The
 * loader lives in the inherited dataContainer, and a reset reloads the config before refreshing
 * that loader.
 */
package p.haeg.mediation

import android.app.Activity
import android.webkit.WebView
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class RewardedInterstitialAdapter(adNetworkParams: AdNetworkParams) :
    BaseAdapter2(adNetworkParams, createConfig(adNetworkParams), false) {

    /**
     * Reloaded from the registry at construction and on each reset; onAdLoaded requires it to be
     * non-null.
     */
    private var config: AdmobRewardedInterstitialConfig? = null
    private var renderer: WebAdRenderer? = null
    /**
     * Backed by the inherited dataContainer, so a read fails the cast while dataContainer holds
     * anything other than a RewardedLoader.
     */
    private var adLoader: RewardedLoader
        get() = dataContainer as RewardedLoader
        set(value) { dataContainer = value }

    companion object {
        /**
         * Called in the superclass constructor argument list, before this class's fields exist, so
         * it lives in the companion and reads only the params.
         */
        private fun createConfig(adNetworkParams: AdNetworkParams): AdNetworkConfig5 {
            val networkDetails = AdNetworkDetails(
                eventBus = adNetworkParams.eventBus,
                scope = adNetworkParams.scope,
                adNetworkSdk = AdSdk.ADMOB,
                activityClasses = listOf(
                    "com.google.android.gms.ads.AdActivity"
                ),
                adFormat = AdFormat.REWARDED_INTERSTITIAL,
                mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                mediatorData = adNetworkParams.mediatorExtraData.mediatorAdUnitId,
                playerParams = AudioTrackPlayer(
                    playerParams = PlayerParams(
                        adSdk = AdSdk.ADMOB,
                        adFormat = AdFormat.REWARDED_INTERSTITIAL,
                        coroutineScope = adNetworkParams.scope,
                        reflectionId = AdCacheType.ADMOB_REWARDED_INTERSTITIAL_AUDIO_TRACK,
                        sharedPrefKeyForStats = AdCacheType.ADMOB_REWARDED_INTERSTITIAL_AUDIO_TRACK.toString()
                    )
                )
            )
            return AdNetworkConfig5(networkDetails)
        }
    }

    /**
     * Runs after the property initializers have set config to null, so the registry config must be
     * loaded here, before initialize.
     */
    init {
        loadConfig()
        initialize(
            adNetworkParams.adView,
            adNetworkParams.mediatorExtraData,
            AdPlacementType.REWARDED_INTERSTITIAL_AD_HTML,
            null
        )
    }

    /**
     * Replaces the loader with one built from the ad, the activity class names in adData, the
     * current config and the shared event bus.
     */
    override fun bindAdInfo(ad: Any?, adInfo: AdInfo2) {
        adLoader = RewardedLoader(
            ad,
            adData?.getDetails()?.getActivityClassNames(),
            adInfo,
            config,
            AdCacheType.ADMOB_REWARDED_INTERSTITIAL_DATA,
            eventBus
        )
    }

    override fun destroy() {
        renderer?.release()
        renderer = null
        super.destroy()
    }

    override fun onAdActivityDisplayed(activity: Activity?) {
        try {
            // The renderer is attached only if the display is handled normally; an exception from
            // either step is logged and not rethrown.
            super.onAdActivityDisplayed(activity)
            // No renderer is created without a config. Any earlier renderer is released before the
            // new one is stored and attached to the shown activity.
            config?.let {
                renderer?.release()
                WebAdRenderer(it.rendererDetails, it.rendererSettings, adNetworkParams.mediatorExtraData.adUnitId, AdPlacementType.REWARDED_INTERSTITIAL_AD_HTML)
                    .also { created -> renderer = created }
                    .attach(activity)
            }
        } catch (ex: Exception) {
            ErrorLogger.log(ex)
        }
    }

    /**
     * Reloads the config and then refreshes the stored loader; that loader still holds the config
     * it was built with.
     */
    override fun onReset() {
        loadConfig()
        adLoader.refresh()
    }

    /**
     * After the base handling, it searches the ad for a WebView under the rewarded interstitial
     * WebView cache key. The md value is resolved for the loader's ad unit key under the REWARDED
     * format, and a WebView that is found goes to webViewTracker. config!! throws if no config has
     * been loaded.
     */
    override fun onAdLoaded(ad: Any?) {
        super.onAdLoaded(ad)
        AdFactory.findAdObject(
            AdCacheType.ADMOB_REWARDED_INTERSTITIAL_WEBVIEW,
            WebView::class.java,
            ad,
            config!!.webViewDetails.getActualMd(adLoader.adUnitKey, AdFormat.REWARDED),
            { webView: WebView -> webViewTracker.onWebViewFound(webView) }
        )
    }

    /**
     * The hard cast throws if the registry holds no AdmobRewardedInterstitialConfig.
     */
    private fun loadConfig() {
        config =
            AdRegistry.getInstance()
                .getConfig(AdSdk.ADMOB, AdFormat.REWARDED_INTERSTITIAL) as AdmobRewardedInterstitialConfig
    }
}
