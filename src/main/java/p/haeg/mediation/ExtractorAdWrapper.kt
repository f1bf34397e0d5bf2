package p.haeg.mediation

import android.view.ViewGroup
import com.appharbr.sdk.engine.AdSdk

/** The format of the served ad, as the extractor wrappers name it. */
typealias AdMetadataWrapper = AdFormatInfo

/** The kind of data the extractor read of the ad. */
typealias DataSource = AdDataKind

/** The reader of a served ad's data that an extractor wrapper hands on. */
typealias AdDataExtractor<T> = AdMetaDataExtractor<out T>

/**
 * A served ad's wrapper that reads the ad through its network's extractor (the Yandex wrapper), under
 * the names it answers to; what an [AdWrapper] is asked is answered from them.
 */
interface ExtractorAdWrapper : AdWrapper {
    fun getNoValue(): Void?
    fun getMediatorSdk(): AdSdk
    fun getMediatorVersion(): String?
    fun createInfo(): AdMetadataWrapper
    fun stopExtraction()
    fun getAdText(adView: Any?): String
    fun getDataSource(): DataSource?
    fun getAdView(): ViewGroup?
    fun getStringData(): String?
    fun getExtractor(): AdDataExtractor<Any?>
    fun getAdMetadata(): AdPlacementType?
    fun getDataString(): String?
    fun getAdVersion(): String

    override fun isAdLoaded(): Boolean

    override fun getMediationSdk(): AdSdk = getMediatorSdk()

    override fun getFormatConfig(): AdFormatInfo? = createInfo()

    /** The ad is shown: its data is read no further. */
    override fun onAdShown() = stopExtraction()

    override fun getDataKind(): AdDataKind = getDataSource() ?: AdDataKind.UNKNOWN

    override fun getMetaData(): AdMetaData<*>? = getExtractor()

    override fun getPlacementType(): AdPlacementType? = getAdMetadata()

    override fun getPayload(payload: Any?): String = getStringData() ?: ""
}
