package p.haeg.mediation

import android.webkit.WebView

/**
 * A banner network adapter (BaseAdapter2) under the names the Yandex banner adapter calls: the
 * banner's view is attached ([attachWebView]) and its served ad bound into the loader the subclass
 * builds ([createBannerAd], [adLoader]); the banner's web view, once found, goes to the check
 * ([webViewObserver]). [onDestroy] is the adapter's teardown.
 */
abstract class BannerAdNetworkAdapter(
    adNetworkParams: AdNetworkParams,
    networkDetails: AdNetworkConfig5,
    videoTrackingEnabled: Boolean
) : BaseAdapter2(adNetworkParams, networkDetails, videoTrackingEnabled) {

    /** Hands the banner's web view to the check, which tells a block with it. */
    class WebViewObserver(private val jsWrapper: JsWrapperFlow) {
        fun onWebView(webView: WebView) = jsWrapper.registerWebView(webView)
    }

    val webViewObserver = WebViewObserver(jsWrapper)

    val params: AdNetworkParams
        get() = adNetworkParams

    /** The loader of the served ad: the data container the check reads. */
    var adLoader: AdNetworkDataContainer?
        get() = dataContainer
        set(value) {
            dataContainer = value
        }

    fun attachWebView(adView: Any?, extra: AdInfo2, adType: AdPlacementType?, config: Any?) {
        initialize(adView, extra, adType)
    }

    abstract fun createBannerAd(adView: Any?, adInfo: AdInfo2?)

    override fun bindAdInfo(obj: Any?, adInfo2: AdInfo2?) = createBannerAd(obj, adInfo2)

    override fun destroy() = onDestroy()

    open fun onDestroy() {
        super.destroy()
    }
}
