package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import java.lang.ref.WeakReference

/**
 * An AppLovin banner as its network adapter reads it: the mediator's container view (held weakly),
 * the mediator's ad info for its unit and creative ids, and the banner section of the configuration.
 */
class AppLovinBannerAdData(containerView: Any?, private val adInfo: AdInfo2, val config: ApplovinBannerConfig?) : AdNetworkDataContainer {

    private var viewRef = WeakReference(containerView)
    private var loadedAd = WeakReference<Any?>(null)

    override fun getAdNetworkSdk(): AdSdk = AdSdk.APPLOVIN

    fun getMediationSdk(): AdSdk = adInfo.mediatorSdk

    override fun getAdUnitId(): String? = adInfo.adUnitId

    override fun getCreativeId(webView: Any?): String? = adInfo.creativeId

    /** The ad the banner loaded, else its container view. */
    fun getAdView(): Any? = loadedAd.get() ?: viewRef.get()

    override fun onAdLoaded(ad: Any?) {
        loadedAd = WeakReference(ad)
    }

    override fun release() {
        viewRef.clear()
        loadedAd.clear()
    }
}
