package p.haeg.mediation

import android.app.Activity
import android.view.ViewGroup
import com.appharbr.sdk.engine.AdSdk
import com.facebook.ads.NativeAdBase as FacebookNativeAd
import java.lang.ref.WeakReference

/**
 * The parts of an Audience Network native ad that AdapterFactory2's FACEBOOK native row hands on
 * with its JSON reader: the mediator's ad info and the ad itself (held weakly) once it loaded.
 */
class FacebookNativeComponents(private val adInfo: AdInfo2) : AdInfoSource() {

    private var ad: WeakReference<FacebookNativeAd>? = null

    override fun getAdNetworkSdk(): AdSdk = AdSdk.FACEBOOK

    override fun getMediationSdk(): AdSdk = adInfo.getMediationSdk()

    override fun getAdUnitId(): String? = adInfo.adUnitId ?: ad?.get()?.placementId

    override fun getCreativeId(webView: Any?): String? = ad?.get()?.id

    override fun getExtraInfo(): String? = null

    override fun getClickUrl(): String? = ad?.get()?.adChoicesLinkUrl

    override fun getCreativeMarkup(): String? = null

    override fun getAdData(): AdData2<*>? = null

    override fun collectData() {}

    override fun getPlacementType(): AdPlacementType = AdPlacementType.NATIVE_AD

    override fun getPlacementName(): String? = adInfo.placementName

    override fun getRecordingsAdapter(): AdFormatInfo? = null

    override fun getAdContainer(): ViewGroup? = null

    override fun detach() {
        ad = null
    }

    override fun onActivityDisplayed(activity: Activity?) {}

    override fun onAdLoaded(ad: Any?) {
        this.ad = (ad as? FacebookNativeAd)?.let { WeakReference(it) }
    }

    override fun release() {
        detach()
        adInfo.release()
    }
}
