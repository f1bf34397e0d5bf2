package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import java.lang.ref.WeakReference

/**
 * What the Fyber rewarded adapter reads of its ad: the mediator's ad info (unit, creative id) and
 * the Fyber reference the factory handed over, which follows the loaded ad to its ad spot.
 */
class FyberAdInfo(
    ad: Any?,
    sdkClasses: List<String>?,
    private val adInfo: AdInfo2,
    private val reference: FyberAdReference?,
    eventTracker: AdEventTracker?,
) : BaseAdData(sdkClasses, eventTracker), AdNetworkDataContainer {

    init {
        setTarget(WeakReference(ad))
    }

    override fun getAdNetworkSdk(): AdSdk = AdSdk.FYBER

    override fun getAdUnitId(): String? = adInfo.adUnitId

    override fun getCreativeId(webView: Any?): String? = adInfo.getCreativeId(adInfo.getMediationSdk(), AdSdk.FYBER)

    override fun isAdLoaded(): Boolean = super<BaseAdData>.isAdLoaded()

    override fun onAdLoaded(ad: Any?) {
        reference?.metaData?.loadedAd = WeakReference(ad)
    }

    override fun release() {
        super.release()
        reference?.release()
        adInfo.clear()
    }
}
