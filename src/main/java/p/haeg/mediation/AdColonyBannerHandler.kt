package p.haeg.mediation

import android.view.ViewGroup
import com.appharbr.sdk.engine.AdSdk
import java.lang.ref.WeakReference

/**
 * What the AdColony banner adapter reads of its ad: the mediator's ad info (unit, creative id), the
 * banner's container and the ad view it loaded, dropped when the banner refreshes.
 */
class AdColonyBannerHandler(
    creator: Any?,
    val container: ViewGroup?,
    private val adInfo: AdInfo2,
) : BaseAdData(null, null), AdNetworkDataContainer {

    private var loadedAd: WeakReference<Any?> = WeakReference(null)

    init {
        setTarget(WeakReference(creator))
    }

    override fun getAdNetworkSdk(): AdSdk = AdSdk.ADCOLONY

    override fun getAdUnitId(): String? = adInfo.adUnitId

    override fun getCreativeId(webView: Any?): String? = adInfo.getCreativeId(adInfo.getMediationSdk(), AdSdk.ADCOLONY)

    override fun isAdLoaded(): Boolean = super<BaseAdData>.isAdLoaded()

    override fun onAdLoaded(ad: Any?) {
        loadedAd = WeakReference(ad)
    }

    /** The banner loads its next ad: the one it showed no longer counts. */
    fun refresh() {
        loadedAd.clear()
    }

    override fun release() {
        super.release()
        loadedAd.clear()
        adInfo.clear()
    }
}
