package p.haeg.mediation

import android.view.ViewGroup

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

import java.lang.ref.WeakReference

class YandexAdWrapper(
    ad: Any,
    breadcrumbs: List<String>?,
    private val adFormat: AdFormat,
    private val mediatorExtraData: AdInfo2,
    private val extractor: AbstractAdAdapter2<Any?>,
    eventBus: AdEventTracker
): AbstractAdWrapper(breadcrumbs, eventBus), AdWrapper {

    init {
        adRef = WeakReference(ad)
    }

    override fun getNoValue(): Void ? = null
    /**
     * Clears the ad reference before destroying the extractor and releasing mediator data. After
     * this, onAdLoaded does nothing because adRef is null.
     */
    override fun release() {
        super.release()
        adRef?.clear()
        adRef = null
        extractor.destroy()
        mediatorExtraData.release()
    }
    override fun getMediatorSdk(): AdSdk =  mediatorExtraData.mediatorSdk
    override fun getMediatorVersion(): String? = mediatorExtraData.version
    override fun getAdSdk(): AdSdk =  AdSdk.YANDEX
    override fun createInfo(): AdMetadataWrapper = AdMetadataWrapper(adFormat)
    override fun stopExtraction() {
        extractor.stopExtraction()
    }
    /**
     * An empty ad unit id from the extractor falls back to the mediator lookup, and then to an
     * empty string if that lookup yields null.
     */
    override fun getAdText(adView: Any?): String {
        val adUnitIdValue = extractor.getAdUnitId()
        return when {
            adUnitIdValue.isEmpty() -> mediatorExtraData.resolveAdUnitId(getMediatorSdk(), getAdSdk()) ?: ""
            else -> adUnitIdValue
        }
    }
    override fun onAdLoaded(adReference: Any?) {
        adRef?.let {
            extractor.getPayload(it)
        }
    }
    override fun getDataSource(): DataSource? {
        return extractor.getDataSourceType()
    }
    /**
     * A container that is not a ViewGroup is reported as null rather than cast.
     */
    override fun getAdView(): ViewGroup? {
        val container = mediatorExtraData.getAdContainer()
        return if (container is ViewGroup) container else null
    }
    override fun getAdUnitId(): String  = mediatorExtraData.getAdUnitId()
    /**
     * Data that is not a String yields null.
     */
    override fun getStringData(): String? {
        return extractor.getData() as? String
    }
    override fun getExtractor(): AdDataExtractor<Any?>  = extractor
    override fun getAdMetadata(): AdPlacementType = extractor.getConfig()
    override fun getDataString(): String? {
        return extractor.getData() as? String
    }
    override fun getAdVersion(): String = ""
}
