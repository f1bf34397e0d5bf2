package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * A Pangle full-screen ad as its adapter follows it: the served ad ([adInfo]), the kind of its
 * data, and the JSON [dataConfig] reads out of it once the ad has loaded.
 */
class AdLoadParams(
    private val adInfo: AdInfo2,
    private val dataKind: AdDataKind,
    private val adFormat: AdFormat,
    private val dataConfig: PangleAdDataConfig,
    activityClassNames: List<String>?,
    eventTracker: AdEventTracker,
) : AbstractAdWrapper(activityClassNames, eventTracker), AdWrapper {

    init {
        setAdReference(WeakReference(adInfo.ad))
    }

    /** The ad's JSON as [dataConfig] read it. */
    fun adMetaData(): AdMetaData<*> = dataConfig

    override fun getMetaData(): AdMetaData<*> = dataConfig

    override fun getAdSdk(): AdSdk = AdSdk.PANGLE

    override fun isAdLoaded(): Boolean = super<AbstractAdWrapper>.isAdLoaded()

    override fun getMediationSdk(): AdSdk = adInfo.mediatorSdk

    override fun getAdUnitId(): String? = adInfo.adUnitId

    override fun getDataKind(): AdDataKind = dataKind

    override fun getAdContentType(): AdContentType = AdContentType.JSON

    override fun getPayload(payload: Any?): String = dataConfig.getPayload()

    override fun onAdLoaded(ad: Any?) {
        dataConfig.setAdReference(WeakReference(ad ?: getAdObject()))
    }

    override fun release() {
        super.release()
        dataConfig.destroy()
    }
}
