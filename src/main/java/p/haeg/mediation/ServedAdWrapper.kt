package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * A network's served ad as its adapter follows it: the ad (held weakly), the served ad's info from
 * the mediator, and the network's [extractor] of the ad's data (none when the network's data can't
 * be read), which reads the ad once it has loaded.
 */
open class ServedAdWrapper(
    private val adSdk: AdSdk,
    ad: Any?,
    activityClassNames: List<String>?,
    val adFormat: AdFormat,
    private val adInfo: AdInfo2,
    val extractor: AbstractAdAdapter2<Any>?,
    eventTracker: AdEventTracker?,
) : AbstractAdWrapper(activityClassNames, eventTracker), AdWrapper {

    init {
        setAdReference(WeakReference(ad))
    }

    override fun getAdSdk(): AdSdk = adSdk

    override fun getMediationSdk(): AdSdk = adInfo.mediatorSdk

    override fun getAdUnitId(): String? = extractor?.getAdUnitId()?.takeIf { it.isNotEmpty() } ?: adInfo.adUnitId

    override fun getCreativeId(): String? = extractor?.getCreativeId() ?: adInfo.creativeId

    override fun getMetaData(): AdMetaData<*>? = extractor

    override fun getDataKind(): AdDataKind = extractor?.getDataKind() ?: AdDataKind.UNKNOWN

    override fun getPlacementType(): AdPlacementType? = extractor?.getPlacementType()

    override fun getPayload(payload: Any?): String = extractor?.getPayload() ?: ""

    override fun isAdLoaded(): Boolean = super<AbstractAdWrapper>.isAdLoaded()

    override fun onAdLoaded(ad: Any?) {
        extractor?.setAdReference(WeakReference(ad ?: getAdObject()))
    }

    override fun onAdShown() {
        extractor?.onShown()
    }

    override fun release() {
        super.release()
        extractor?.destroy()
    }
}
