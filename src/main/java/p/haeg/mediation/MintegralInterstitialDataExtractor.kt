package p.haeg.mediation

import android.webkit.WebView
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * Reads a Mintegral interstitial's data: Mintegral shows the ad in a web view held inside its ad
 * object, whose page address is the ad's content (the path to it is remembered under [key]); the
 * "clickUrl" and "imageUrl" fields in the ad's objects give its click and creative urls. The ad is
 * held weakly; [listener] is told of each content collected.
 */
class MintegralInterstitialDataExtractor(
    private val listener: MintegralEventListener?,
    val mediationSdk: AdSdk,
    val adFormat: AdFormat,
    private val key: ReflectionKey,
) : AdData2<String> {

    private var adRef: WeakReference<Any>? = null
    private var content: String? = null
    private var status = AdDataStatus.PENDING

    fun setAd(ad: WeakReference<Any>?) {
        adRef = ad
        content = null
        status = AdDataStatus.PENDING
    }

    fun collectData() {
        val webView = ObjectSearcher.findInstance(key, WebView::class.java, adRef?.get(), null)
        content = webView?.url?.also { listener?.onContentCollected(it) }
        status = if (content == null) AdDataStatus.NOT_FOUND else AdDataStatus.COLLECTED
    }

    /** The ad's content, collected now when it was not yet; null when there is none. */
    fun getAdContent(): String? {
        if (status == AdDataStatus.PENDING) collectData()
        return content
    }

    fun getDataStatus(): AdDataStatus = status

    fun getClickUrl(): String? = PgHelper.findMatchingValue(adRef?.get(), "clickUrl") { !it.isNullOrEmpty() }

    fun getCreativeUrl(): String? = PgHelper.findMatchingValue(adRef?.get(), "imageUrl") { !it.isNullOrEmpty() }

    override fun getData(): String? = content

    override fun release() {
        adRef = null
        content = null
        status = AdDataStatus.PENDING
    }
}
