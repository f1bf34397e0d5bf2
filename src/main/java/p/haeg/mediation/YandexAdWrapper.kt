/*
 * Wraps a Yandex ad for the mediation layer and holds the ad only weakly. Data and extraction
 * calls go to the supplied extractor. Mediator SDK, version, ad view and ad unit ID come from the
 * mediator's extra data. release clears the ad reference, then destroys the extractor and releases
 * the extra data.
 */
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
    private val extractor: AdMetaDataExtractor<Any>,
    eventBus: AdEventTracker
): AbstractAdWrapper(breadcrumbs, eventBus), ExtractorAdWrapper {

    init {
        adRef = WeakReference(ad)
    }

    override fun getNoValue(): Void ? = null
    override fun release() {
        super.release()
        adRef?.clear()
        adRef = null
        extractor.destroy()
        mediatorExtraData.release()
    }
    override fun getMediatorSdk(): AdSdk =  mediatorExtraData.mediatorSdk
    override fun getMediatorVersion(): String? = mediatorExtraData.mediatorVersion
    override fun getAdSdk(): AdSdk =  AdSdk.YANDEX
    override fun createInfo(): AdMetadataWrapper = AdMetadataWrapper(adFormat)
    override fun stopExtraction() {
        // Stopping extraction is signalled to the extractor as the ad being shown.
        extractor.onShown()
    }
    override fun getAdText(adView: Any?): String {
        val adUnitIdValue = extractor.getAdUnitId()
        // An empty ID from the extractor falls back to the mediator's ID, then to an empty string;
        // e.g. extractor "" and mediator null gives "".
        return when {
            adUnitIdValue.isEmpty() -> mediatorExtraData.adUnitId ?: ""
            else -> adUnitIdValue
        }
    }
    override fun onAdLoaded(adReference: Any?) {
        // Does nothing after release; it passes the WeakReference itself, not the ad or the
        // adReference argument, to getPayload.
        adRef?.let {
            extractor.getPayload(it)
        }
    }
    override fun getDataSource(): DataSource? {
        return extractor.getDataKind()
    }
    override fun getAdView(): ViewGroup? {
        val container = mediatorExtraData.ad
        // Only a ViewGroup counts; any other ad object yields null.
        return if (container is ViewGroup) container else null
    }
    override fun getAdUnitId(): String  = mediatorExtraData.adUnitId.orEmpty()
    override fun getStringData(): String? {
        return extractor.getData() as? String
    }
    override fun getExtractor(): AdDataExtractor<Any?>  = extractor
    override fun getAdMetadata(): AdPlacementType? = extractor.getAdConfig()
    override fun getDataString(): String? {
        return extractor.getData() as? String
    }
    override fun getAdVersion(): String = ""

    /** The reader of the ad's data, as the full-screen adapters name it. */
    val dataHolder: AdMetaDataExtractor<Any>
        get() = extractor

    fun getNetworkMetaData(): AdMetaDataExtractor<Any> = extractor
}
