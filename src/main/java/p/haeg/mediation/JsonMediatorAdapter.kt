package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * A mediator's native (or native banner) ad read as JSON: the ad's JSONObject is looked up inside the
 * ad object under the template's JSON key (the path found is kept per key), its creative id read
 * from it. Its format is JSON once a JSONObject is found, else UNKNOWN.
 */
class JsonMediatorAdapter(
    private val mediatorSdk: AdSdk,
    private val adFormat: AdFormat,
    private val template: JsonTemplate,
) : AdMetaDataExtractor<Any>() {

    private var ad: WeakReference<Any>? = null
    private var json: JSONObject? = null

    fun setAd(adReference: WeakReference<Any>) {
        ad = adReference
        collectData()
    }

    /** Reads the ad's JSON now; a JSON found before is kept until [release]. */
    fun collectData() {
        if (json != null) return
        json = ObjectSearcher.findInstance(template.jsonKey, JSONObject::class.java, ad?.get(), null)
    }

    override fun populateData(adReference: WeakReference<Any>) {
        setAd(adReference)
    }

    override fun getPayload(adReference: WeakReference<Any?>): String {
        adReference.get()?.let { setAd(WeakReference(it)) }
        return getPayload()
    }

    override fun getFormat(): AdResponseType = if (json != null) AdResponseType.JSON else AdResponseType.UNKNOWN

    override fun getData(): JSONObject? = json

    override fun getCreativeId(): String? = json?.optString(CREATIVE_ID_KEY)?.takeIf { it.isNotEmpty() }

    override fun getAdConfig(): AdPlacementType =
        if (adFormat == AdFormat.BANNER) AdPlacementType.NATIVE_BANNER_AD else AdPlacementType.NATIVE_AD

    override fun getNetworkName(): String = mediatorSdk.name

    override fun release() {
        destroy()
    }

    override fun destroy() {
        json = null
        ad?.clear()
        ad = null
    }

    private companion object {
        const val CREATIVE_ID_KEY = "creative_id"
    }
}
