package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import java.lang.ref.WeakReference

/**
 * The data of an Audience Network banner that FacebookBannerAdapter follows: the banner view (held
 * weakly) and the mediator's ad info. The view loads a new ad on each refresh; [reload] drops what
 * was read of the last one.
 */
class FacebookBannerHandler(adView: Any?, private val adInfo: AdInfo2) : AdNetworkDataContainer {

    private var adRef = WeakReference(adView)

    override fun getAdNetworkSdk(): AdSdk = AdSdk.FACEBOOK

    override fun getAdUnitId(): String? = adInfo.adUnitId

    override fun getCreativeId(webView: Any?): String? = adInfo.creativeId

    /** The mediator the banner's web view lookup depth is configured for. */
    fun getAdIdentifier(): AdSdk = adInfo.getMediationSdk()

    override fun onAdLoaded(ad: Any?) {
        ad?.let { adRef = WeakReference(it) }
    }

    /** The view loaded its next ad: the last ad's creative and result no longer apply. */
    fun reload() {
        adInfo.creativeId = null
        adInfo.result = null
    }

    override fun release() {
        adRef.clear()
        adInfo.clear()
    }
}
