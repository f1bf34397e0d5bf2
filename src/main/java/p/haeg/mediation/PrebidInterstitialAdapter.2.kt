package p.haeg.mediation

import android.app.Activity
import android.webkit.WebView
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.prebid.mobile.rendering.interstitial.AdInterstitialDialog
import app.dispatch2.WebViewCallbackAdapter

internal class PrebidInterstitialAdapter(
    adNetworkParams: AdNetworkParams
) : FullscreenAdapterBase(
    adNetworkParams,
    AdNetworkConfig(
        AdNetworkDetails(
            adNetworkParams.eventBus,
            adNetworkParams.scope,
            AdSdk.PREBID,
            listOf(),
            AdFormat.INTERSTITIAL,
            adNetworkParams.mediatorExtraData.mediatorSdk,
            adNetworkParams.mediatorExtraData.getMediatorDetails(),
            null
        )
    ),
    false
) {

    private val prebidHelper = PrebidInterstitialHelper(adNetworkParams)
    private var interstitialConfig: PrebidAdNetworkInterstitialConfig? = null

    init {
        // Loaded before setupAd so interstitialConfig is already set while setup runs.
        loadInterstitialConfig()
        setupAd(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, AdSetupOptions())
    }

    override fun onActivityReady(activity: Activity?) = Unit

    override fun reloadConfig() {
        super.reloadConfig()
        loadInterstitialConfig()
    }

    override fun initPresenter(adDetails: Any?, adSourceInfo: AdSourceInfo?) {
        val bidding = PrebidBidding(adDetails)
        val list = getNetworkConfig()?.getNetworkDetails()?.getDomains()
        // Throws ClassCastException if the context holds another extractor type.
        val metaDataExtractor = getAdContext().getMetaDataExtractor() as PrebidMetaDataExtractor
        presenter = PrebidAdLoader(bidding, list, metaDataExtractor, adSourceInfo, null, getEventBus())
    }

    override fun onAdShown(adDetails: Any?) {
        // Display is handled before ON_AD_DISPLAYED is posted.
        handleAdDisplayed(getAdContext().getDisplayState().getReference())
        getEventBus().post(BlockingEventType.ON_AD_DISPLAYED, adDetails)
        // The MRAID dialog is only looked up when the Prebid rendering module is present
        if (ClassUtils.isClassAvailable("org.prebid.mobile.rendering.interstitial.AdInterstitialDialog")) {
            interstitialConfig?.getMraidDialogConfig()?.let { details ->
                ReflectionFinder.findWithCallback(
                    AdCacheType.PREBID_INTERSTITIAL_MRAID_DIALOG,
                    AdInterstitialDialog::class.java,
                    adDetails,
                    details.md
                ) { dialog ->
                    if(dialog != null)
                        // A null lookup result posts nothing.
                        getEventBus().post(BlockingEventType.ON_AD_DIALOG_DISPLAYED, dialog)
                }
            }
        }
    }

    override fun onAdLoaded(adDetails: Any?) {
        super.onAdLoaded(adDetails)
        // The WebView search is skipped when the config has no MRAID WebView entry.
        interstitialConfig?.getMraidWebViewConfig()?.let {
            ReflectionFinder.findWithCallback(
                AdCacheType.PREBID_INTERSTITIAL_MRAID_WEBVIEW,
                WebView::class.java,
                adDetails,
                it.md,
                WebViewCallbackAdapter(webviewCallbackProvider, 0)
            )
        }
    }

    override fun releaseResources() {
        super.releaseResources()
        cleanup()
    }

    fun cleanup() {
        prebidHelper.release()
    }

    private fun loadInterstitialConfig() {
        // The registry must return a PrebidAdNetworkInterstitialConfig. Any other value, including
        // null, makes this cast throw.
        interstitialConfig = (AdRegistry.getInstance().getConfig(
            AdSdk.PREBID,
            AdFormat.INTERSTITIAL
        ) as PrebidAdNetworkInterstitialConfig)
    }


}
