package p.haeg.mediation

import android.webkit.WebView
import com.appharbr.sdk.engine.AdSdk
import java.lang.ref.WeakReference

/**
 * Reads a Unity banner's data: Unity shows the banner in a web view inside the banner's view, whose
 * page address is the banner's content; a "clickUrl" field in the banner's objects gives its click
 * url. The banner is held weakly; [listener] is told of each content collected.
 */
class UnityBannerDataExtractor(private val listener: UnityEventListener?, private val mediationSdk: AdSdk) : AdData2<String> {

    private var adRef: WeakReference<Any>? = null
    private var content: String? = null

    fun setAd(ad: WeakReference<Any>?) {
        adRef = ad
        content = null
    }

    fun collectData() {
        val webView = ObjectSearcher.findInstance(WebView::class.java, adRef?.get(), null)
        content = webView?.url?.also { listener?.onContentCollected(it) }
    }

    /** The banner's content, collected now when it was not yet; empty when there is none. */
    fun getAdContent(): String {
        if (content == null) collectData()
        return content ?: ""
    }

    fun getClickUrl(ad: Any?): String? = PgHelper.findMatchingValue(ad, "clickUrl") { !it.isNullOrEmpty() }

    /** The mediator the banner came through (the banner's content is read the same way for each). */
    fun getMediationSdk(): AdSdk = mediationSdk

    override fun getData(): String? = content

    override fun release() {
        adRef = null
        content = null
    }
}
