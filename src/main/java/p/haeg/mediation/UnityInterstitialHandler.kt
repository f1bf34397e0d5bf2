package p.haeg.mediation

import android.app.Activity
import android.webkit.WebView
import com.appharbr.sdk.engine.AdSdk
import java.lang.ref.WeakReference

/**
 * What the Unity interstitial adapter reads of the ad it follows: the served ad's info (unit and
 * creative ids), the network's metadata when the mediator handed some over, the ad's payload, and
 * the web view Unity plays the ad in once it is found. An activity of Unity's own shown for the ad
 * is told on the adapter's event bus.
 */
open class UnityInterstitialHandler(
    creator: Any?,
    private val activityClassNames: List<String>?,
    private val adInfo: AdInfo2,
    private val metaData: AbstractAdAdapter2<*>?,
    private val eventBus: AdEventTracker,
    payload: Any?
) : AdNetworkDataContainer {

    private val adRef = WeakReference(creator)
    private val payloadRef = WeakReference(payload)
    private var webViewRef = WeakReference<WebView>(null)

    /** Unity's web view for the ad (null when the Unity SDK has none). */
    fun onWebViewFound(webView: WebView?) {
        webViewRef = WeakReference(webView)
    }

    /** A new ad comes into the same slot: what was read of the last one goes. */
    fun refresh() {
        metaData?.reset()
        webViewRef.clear()
    }

    override fun getAdNetworkSdk(): AdSdk = AdSdk.UNITY

    override fun getAdUnitId(): String? = adInfo.adUnitId

    override fun getCreativeId(webView: Any?): String? = adInfo.creativeId ?: metaData?.creativeId

    override fun getAdMarkup(): String? =
        metaData?.getContent(adRef.get())?.takeIf { it.isNotEmpty() } ?: payloadRef.get() as? String

    override fun getAdContentType(): AdContentType =
        if (webViewRef.get() != null || metaData?.responseType == AdResponseType.MRAID) AdContentType.HTML else AdContentType.UNKNOWN

    override fun onActivityDisplayed(activity: Activity?) {
        if (activity != null && activityClassNames?.contains(activity.javaClass.name) == true) {
            eventBus.dispatch(BlockingEventType.ON_AD_ACTIVITY_DISPLAYED, activity)
        }
    }

    override fun onAdLoaded(ad: Any?) {
        @Suppress("UNCHECKED_CAST")
        (metaData as AbstractAdAdapter2<Any?>?)?.setAdReference(WeakReference(ad ?: adRef.get()))
    }

    override fun release() {
        adRef.clear()
        payloadRef.clear()
        webViewRef.clear()
        metaData?.destroy()
    }
}
