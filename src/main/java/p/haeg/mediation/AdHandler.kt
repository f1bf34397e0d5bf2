package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import java.lang.ref.WeakReference

/**
 * A full-screen ad as its network adapter reads it: the served ad (held weakly), the activities its
 * SDK shows it in, the mediator's ad info for the ids, and the payload the ad's markup is read from.
 */
class AdHandler(
    ad: Any?,
    activityNames: List<String>?,
    private val adInfo: AdInfo2,
    private val extra: Any?,
    private val payload: AdPayload,
    eventTracker: AdEventTracker?,
) : AbstractAdapter(activityNames, eventTracker), AdNetworkDataContainer {

    init {
        setAdReference(WeakReference(ad))
    }

    override fun getAdNetworkSdk(): AdSdk = if (adInfo.adNetworkSdk != AdSdk.NONE) adInfo.adNetworkSdk else adInfo.adNetwork

    fun getMediationSdk(): AdSdk = adInfo.mediatorSdk

    override fun getAdUnitId(): String? = adInfo.adUnitId

    override fun getCreativeId(webView: Any?): String? = adInfo.creativeId

    override fun getAdMarkup(): String? = payload.getData()?.toString()

    override fun isAdLoaded(): Boolean = super<AbstractAdapter>.isAdLoaded()

    override fun onAdLoaded(ad: Any?) {
        setAdReference(WeakReference(ad))
    }

    override fun release() {
        super<AbstractAdapter>.release()
        payload.release()
    }
}
