package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import java.lang.ref.WeakReference

/**
 * What the AdColony rewarded adapter reads of its ad: the mediator's ad info (unit) and the creative
 * id its data cache reads out of the loaded ad.
 */
internal class AdColonyRewardedHandler(
    ad: Any?,
    sdkClasses: List<String>?,
    private val adInfo: AdInfo2?,
    private val dataCache: AdDataCache,
    eventTracker: AdEventTracker?,
) : BaseAdData(sdkClasses, eventTracker), AdNetworkDataContainer {

    init {
        setTarget(WeakReference(ad))
    }

    override fun getAdNetworkSdk(): AdSdk = AdSdk.ADCOLONY

    override fun getAdUnitId(): String? = adInfo?.adUnitId

    /** The cache keeps the creative id under its unit id; null until it has read one. */
    override fun getCreativeId(webView: Any?): String? = dataCache.getAdUnitId().ifBlank { null }

    override fun isAdLoaded(): Boolean = super<BaseAdData>.isAdLoaded()

    override fun onAdLoaded(ad: Any?) {
        ad ?: return
        setTarget(WeakReference(ad))
        dataCache.populateData(WeakReference(ad))
    }

    /** The adapter is done with the ad: what the cache read is dropped. */
    fun stop() {
        dataCache.destroy()
    }

    override fun release() {
        super.release()
        stop()
        adInfo?.clear()
    }
}
