package p.haeg.mediation

import android.webkit.WebView
import com.appharbr.sdk.engine.AdBlockReason
import com.appharbr.sdk.engine.AdResult
import com.appharbr.sdk.engine.AdStateResult
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * A network adapter's check of its ad: once started and bound to the ad's data container and
 * session, the ad is described (its markup, ids and network, the session's enriched data, the ad
 * object's own getters) and the configured blocking rules are matched against that. A blocking
 * match is told to [blockListener] with the ad's web view; otherwise [stop] hands the ad on to be
 * reported verified. The result stays until [release].
 */
class JsWrapperFlow(
    private val blockListener: AdBlockListener,
    private val adFormat: AdFormat,
    adObject: Any?,
    adView: Any?,
    webView: WebView?,
    private val videoTrackingEnabled: Boolean,
) {
    private val adRef = WeakReference(adObject)
    private val viewRef = WeakReference(adView)
    private var webViewRef: WeakReference<WebView> = WeakReference(webView)
    private var container: AdNetworkDataContainer? = null
    private var session: AdSessionHandler? = null
    private var started = false
    private var stopped = false
    private var result: AdResult? = null

    /** How long (ms) a full-screen ad stayed before it was force-closed; 0 when it was not. */
    var forceCloseDuration = 0L
        private set

    fun bind(container: AdNetworkDataContainer?, session: AdSessionHandler?) {
        this.container = container
        this.session = session
        if (started) check()
    }

    fun start() {
        started = true
        stopped = false
        if (container != null) check()
    }

    /** Ends the check; an ad no rule blocked is handed on to be reported verified. */
    fun stop() {
        if (stopped) return
        stopped = true
        if (result?.adStateResult != AdStateResult.BLOCKED) blockListener.stop()
    }

    /** The ad's web view, found by the JS extractor: the one a block is told with. */
    fun registerWebView(webView: WebView) {
        webViewRef = WeakReference(webView)
    }

    fun attachWebView(webView: WebView) = registerWebView(webView)

    fun onWebViewFound(webView: WebView) = registerWebView(webView)

    fun setForceCloseDuration(duration: Long) {
        forceCloseDuration = duration
    }

    fun getAdResult(): AdResult = result ?: AdResult(AdStateResult.UNKNOWN)

    /** True when one of [sdkClasses] is the ad object's class or that of an object inside it: another SDK renders the ad. */
    fun hasSdkClass(sdkClasses: Set<String>): Boolean =
        ReflectionFinder.search(adRef.get(), ObjectSearcher.DEFAULT_DEPTH, false) { it.javaClass.name in sdkClasses } != null

    fun release() {
        container = null
        session = null
        result = null
        started = false
        adRef.clear()
        viewRef.clear()
        webViewRef.clear()
    }

    private fun check() {
        val data = container ?: return
        val description = describe(data)
        val checked = AdResult(AdStateResult.VERIFIED)
        val reasons = LinkedHashSet<AdBlockReason>()
        for (rule in BlockRuleParser().parse(description)) {
            checked.changeAdStateIfNeeded(rule.getAdState())
            if (rule.getAdState() == AdStateResult.BLOCKED) reasons.add(rule.getBlockReason())
        }
        checked.blockReasons.addAll(reasons)
        result = checked
        if (checked.adStateResult == AdStateResult.BLOCKED) blockListener.onAdBlocked(findWebView(), reasons)
    }

    private fun describe(data: AdNetworkDataContainer): JSONObject {
        val ad = adRef.get()
        val description = if (ad != null) runCatching { JsonHelper.describe(ad) }.getOrElse { JSONObject() } else JSONObject()
        description.put("adFormat", adFormat.name)
        description.put("adNetwork", data.getAdNetworkSdk().name)
        data.getAdUnitId()?.let { description.put("adUnitId", it) }
        data.getCreativeId(webViewRef.get())?.let { description.put("creativeId", it) }
        data.getAdMarkup()?.let { description.put("markup", it) }
        description.put("contentType", data.getAdContentType().name)
        description.put("videoTracking", videoTrackingEnabled)
        session?.describe(description)
        return description
    }

    /** The web view the ad shows in: the one given, else one found in the ad's view or object. */
    private fun findWebView(): WeakReference<WebView> {
        webViewRef.get()?.let { return webViewRef }
        val found = ObjectSearcher.findInstance(WebView::class.java, viewRef.get(), null)
            ?: ObjectSearcher.findInstance(WebView::class.java, adRef.get(), null)
        webViewRef = WeakReference<WebView>(found)
        return webViewRef
    }
}
