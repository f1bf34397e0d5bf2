/*
 * Wraps Prebid interstitials in two layers. PrebidInterstitialAdapter installs an internal
 * InterstitialAdUnitListener that registers Prebid-rendered loads and relays every event to the
 * app's own listener. When Prebid did not render the ad, it instead finds the GAM ad inside the
 * unit and hands it, with GAM callbacks, to an AdEventReporter. PrebidInterstitialNetworkAdapter
 * is the network side: it holds the Prebid interstitial config from AdRegistry, builds the data
 * container on bind, and on load and display finds the MRAID WebView and dialog by reflection.
 * Both classes re-read their config from AdRegistry on prepare or reset.
 */
package p.haeg.mediation

import android.app.Activity
import android.webkit.WebView
import app.dispatch2.WebViewCallbackAdapter
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.mediators.gam.interstitial.AHGamInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.api.rendering.InterstitialAdUnit
import org.prebid.mobile.api.rendering.listeners.InterstitialAdUnitListener
import org.prebid.mobile.rendering.bidding.interfaces.InterstitialEventHandler
import org.prebid.mobile.rendering.interstitial.AdInterstitialDialog

internal class PrebidInterstitialAdapter(private val mediationParams: MediationParams) : BaseAdWrapper<InterstitialAdUnit>(mediationParams) {

    /**
     * Assigned by createListener during init and returned by getLoadCallback.
     */
    private lateinit var internalAdListener: InterstitialAdUnitListener
    /**
     * This is the app's listener. It is null when the mediation listener is not an
     * InterstitialAdUnitListener. PrebidFullScreenCallback and PrebidLoadCallback read it too.
     */
    var externalListener: InterstitialAdUnitListener? = null
    /**
     * Its md values guide the ObjectSearcher lookups. It is null when the registry entry is not a
     * PrebidAdHandle, and those lookups then get a null md.
     */
    private var prebidAd: PrebidAdHandle? = null

    /**
     * Order matters: the config is read first, then the external listener, then the internal
     * listener is built, and prepare reads the config again after super.prepare.
     */
    init {
        loadPrebidAd()
        externalListener = mediationParams.adListener as? InterstitialAdUnitListener
        createListener()
        prepare()
    }

    override fun prepare() {
        super.prepare()
        loadPrebidAd()
    }

    fun onResume() {}
    fun onPause() {}
    override fun startMonitoring() {}
    override fun attachFullScreenCallback() {}

    override fun getLoadCallback(): InterstitialAdUnitListener {
        return internalAdListener
    }

    override fun buildAdInfo(adObject: InterstitialAdUnit, adUnitId: String?, mediuationVersion: Any?): AdInfo2 {
        // The event handler is searched for inside the ad unit. When none is found, adUnitId is
        // stored as null.
        val eventHandler = ObjectSearcher.findInstance(InterstitialEventHandler::class.java, adObject, prebidAd?.getEventHandlerDetails()?.getMd())
        this.adUnitId = eventHandler?.let { AdUnitUtils.getAdUnitId(it) }
        return AdInfo2(AdSdk.PREBID, adObject, AdFormat.INTERSTITIAL, this.adUnitId)
    }

    fun createListener() {
        internalAdListener = object : InterstitialAdUnitListener {
            override fun onAdLoaded(interstitialAdUnit: InterstitialAdUnit?) {
                // reloadAd runs on every load callback, before the unit is examined.
                reloadAd()

                interstitialAdUnit?.let {
                    // For a unit not rendered by Prebid, the GAM ad is reported through a copied
                    // set of params. The early return skips handleLoadedAd and this method's
                    // onAdLoaded call. PrebidLoadCallback, passed in as the copy's listener, is
                    // the path that can forward the load.
                    if (!AdUnitUtils.isPrebidRendered(it)) {
                        // Can be null when the search fails. createLoadCallback then leaves the
                        // full-screen callback unset.
                        val gamAd = ObjectSearcher.findInstance(AdManagerInterstitialAd::class.java, it, prebidAd?.getAdDetails()?.getMd())
                        val loadCallback = createLoadCallback(it, gamAd)
                        // The copy keeps the other mediation params and swaps in a fresh
                        // AHGamInterstitialAd and the GAM load callback.
                        mediationParams.copy(adObject = AHGamInterstitialAd(), adListener = loadCallback).let { params ->
                            AdEventReporter(params).let { loader ->
                                loader.report(gamAd)
                            }
                        }
                        return
                    }

                    handleLoadedAd(it)
                    externalListener?.onAdLoaded(it)
                }
            }

            // Registers the loaded ad and hands it to the mediator listener unless the load is ignored
            private fun handleLoadedAd(adUnit: InterstitialAdUnit) {
                try {
                    postEvent(adUnit, buildAdInfo(adUnit, null, null), "PrebidInterstitialAdapter")
                    // loadedAd is only set when a network handler takes the ad, so later events
                    // reach it only after a load that was not ignored.
                    if (!isLoadSkipped(adRequest, AdFormat.INTERSTITIAL)) {
                        adRequest?.let { state ->
                            loadedAd = state.getAdapter()
                            loadedAd?.onAdLoaded(state.getAdInfo())
                        }
                    }
                } catch (e: Exception) {
                    // Any failure is logged and swallowed, so externalListener.onAdLoaded still
                    // runs afterwards.
                    ErrorLogger.log(e)
                }
            }

            override fun onAdDisplayed(adUnit: InterstitialAdUnit) {
                // The display is tracked before the network handler and the app are told.
                adTracker.track()
                loadedAd?.onAdShown(adUnit)
                externalListener?.onAdDisplayed(adUnit)
            }

            override fun onAdFailed(adUnit: InterstitialAdUnit, adException: AdException) {
                // Failures go only to the app's listener. The loaded network handler is not
                // notified.
                externalListener?.onAdFailed(adUnit, adException)
            }

            override fun onAdClicked(adUnit: InterstitialAdUnit) {
                loadedAd?.onAdClicked()
                externalListener?.onAdClicked(adUnit)
            }

            override fun onAdClosed(adUnit: InterstitialAdUnit) {
                // The handler gets onAdClosed before onFinished, and both happen before the app
                // hears of the close.
                loadedAd?.onAdClosed()
                loadedAd?.onFinished()
                externalListener?.onAdClosed(adUnit)
            }
        }
    }

    private fun createLoadCallback(interstitialAdUnit: InterstitialAdUnit, adView: AdManagerInterstitialAd?): AdManagerInterstitialAdLoadCallback {
        // Show events of the GAM ad are routed back through this adapter's external listener.
        adView?.fullScreenContentCallback = PrebidFullScreenCallback(this, interstitialAdUnit)
        return PrebidLoadCallback(this, interstitialAdUnit)
    }

    fun loadPrebidAd() {
        prebidAd = AdRegistry.getInstance().getConfig(AdSdk.PREBID, AdFormat.INTERSTITIAL) as? PrebidAdHandle
    }

}

/**
 * This network adapter is configured with no activity class names and no player config.
 */
internal class PrebidInterstitialNetworkAdapter(
    adNetworkParams: AdNetworkParams
) : BaseAdapter2(
    adNetworkParams,
    AdNetworkConfig5(
        AdNetworkDetails(
            adNetworkParams.eventBus,
            adNetworkParams.scope,
            AdSdk.PREBID,
            listOf(),
            AdFormat.INTERSTITIAL,
            adNetworkParams.mediatorExtraData.mediatorSdk,
            adNetworkParams.mediatorExtraData.extras,
            null
        )
    ),
    false
) {

    /**
     * Released by cleanup when the adapter is destroyed.
     */
    private val prebidHelper = PrebidAdViewTracker(adNetworkParams)
    private var interstitialConfig: PrebidAdNetworkInterstitialConfig? = null

    init {
        // The config is loaded before initialize, so it is already set while initialize runs.
        loadInterstitialConfig()
        initialize(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, DataLogger())
    }

    override fun onAdActivityDisplayed(activity: Activity?) = Unit

    override fun onReset() {
        super.onReset()
        // The config is fetched again after the base reset.
        loadInterstitialConfig()
    }

    override fun bindAdInfo(adDetails: Any?, adSourceInfo: AdInfo2?) {
        val bidding = PrebidBidding(adDetails)
        // This is null when no ad data or details are present.
        val list = adData?.getDetails()?.getActivityClassNames()
        // The cast throws ClassCastException when bannerAd is another type.
        val metaDataExtractor = adNetworkParams.bannerAd as PrebidMetaDataExtractor
        dataContainer = PrebidAdLoader(bidding, list, metaDataExtractor, adSourceInfo, null, eventDispatcher)
    }

    override fun onAdShown(adDetails: Any?) {
        // The base display handling and the ON_AD_DISPLAYED dispatch both precede the dialog
        // lookup.
        handleAdDisplayed(adDetails)
        eventDispatcher.dispatch(BlockingEventType.ON_AD_DISPLAYED, adDetails)
        // The MRAID dialog is only looked up when the Prebid rendering module is present
        if (SdkUtils.isClassAvailable("org.prebid.mobile.rendering.interstitial.AdInterstitialDialog")) {
            interstitialConfig?.getMraidDialogConfig()?.let { details ->
                ReflectionFinder.findWithCallback(
                    AdCacheType.PREBID_INTERSTITIAL_MRAID_DIALOG,
                    AdInterstitialDialog::class.java,
                    adDetails,
                    details.md
                ) { dialog ->
                    if(dialog != null)
                        // The dialog event is only sent when the reflective search yields a
                        // dialog.
                        eventDispatcher.dispatch(BlockingEventType.ON_AD_DIALOG_DISPLAYED, dialog)
                }
            }
        }
    }

    override fun onAdLoaded(adDetails: Any?) {
        super.onAdLoaded(adDetails)
        // After the base load handling, the MRAID WebView is found and registered with jsWrapper.
        // Nothing happens when the config or the view is missing.
        interstitialConfig?.getMraidWebViewConfig()?.let {
            ReflectionFinder.findWithCallback(
                AdCacheType.PREBID_INTERSTITIAL_MRAID_WEBVIEW,
                WebView::class.java,
                adDetails,
                it.md,
                { webView: WebView? -> webView?.let { jsWrapper.registerWebView(it) } }
            )
        }
    }

    override fun destroy() {
        super.destroy()
        // The tracker is released only after the base destroy finishes.
        cleanup()
    }

    fun cleanup() {
        prebidHelper.release()
    }

    private fun loadInterstitialConfig() {
        // Unlike the safe cast in loadPrebidAd, this cast throws when the registry returns null or
        // another type.
        interstitialConfig = (AdRegistry.getInstance().getConfig(
            AdSdk.PREBID,
            AdFormat.INTERSTITIAL
        ) as PrebidAdNetworkInterstitialConfig)
    }


}
