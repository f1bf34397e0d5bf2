package p.haeg.mediation

import android.app.Activity
import android.view.ViewGroup
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.applovin.mediation.MaxAd
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * AppLovin's native components of a served native ad (AdapterFactory2's APPLOVIN native row): the
 * view MAX rendered the ad into and the ad's info; once the ad is loaded its parts are read as JSON
 * (AppLovinNativeJsonConverter), which is the ad's data and markup. Ad and view are held weakly.
 */
class AppLovinNativeComponents(adView: Any, private val adInfo: AdInfo2) : AdInfoSource() {

    private val viewRef = WeakReference(adView)
    private var adRef: WeakReference<Any>? = null
    private var json: JSONObject? = null

    override fun onAdLoaded(ad: Any?) {
        adRef = (ad ?: adInfo.ad)?.let { WeakReference(it) }
        collectData()
    }

    override fun collectData() {
        json = adRef?.get()?.let { AppLovinNativeJsonConverter().extract(it) }
    }

    override fun getAdData(): AdData2<*>? = json?.let { data -> object : AdData2<JSONObject> { override fun getData() = data } }

    override fun getAdNetworkSdk(): AdSdk = AdSdk.APPLOVIN

    override fun getMediationSdk(): AdSdk = adInfo.getMediationSdk()

    override fun getAdUnitId(): String? = adInfo.adUnitId

    override fun getCreativeId(webView: Any?): String? = (adRef?.get() as? MaxAd)?.creativeId ?: adInfo.creativeId

    override fun getAdMarkup(): String? = json?.toString()

    override fun getAdContentType(): AdContentType = if (json != null) AdContentType.JSON else AdContentType.UNKNOWN

    override fun getExtraInfo(): String? = null

    override fun getClickUrl(): String? = null

    override fun getCreativeMarkup(): String? = null

    override fun getPlacementType(): AdPlacementType? = null

    override fun getPlacementName(): String? = adInfo.placementName

    override fun getRecordingsAdapter(): AdFormatInfo = adInfo.getAdFormatInfo(AdFormat.NATIVE)

    override fun getAdContainer(): ViewGroup? = viewRef.get() as? ViewGroup

    override fun onActivityDisplayed(activity: Activity?) {}

    override fun detach() {
        viewRef.clear()
    }

    override fun release() {
        detach()
        adRef = null
        json = null
    }
}
