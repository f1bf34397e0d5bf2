package p.haeg.mediation

import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * One ad's session in a network adapter: once the ad is bound (its unit and data container), the
 * enricher reads the ad's tag and HTML out of the container's markup; the enriched parts, the placement
 * type and the mediator's extras then join the description the blocking rules are matched against.
 * With the session off, nothing is enriched.
 */
class AdSessionHandler(
    private val adFormat: AdFormat,
    adObject: Any?,
    eventTracker: AdEventTracker,
    private val verificationEnabled: Boolean,
    private val settings: AdNetworkConfig5.Details?,
    private val sessionEnabled: Boolean,
    private val sessionConfig: Map<*, *>?,
) {
    private val adRef = WeakReference(adObject)
    private var adUnitId: String? = null
    private var container: AdNetworkDataContainer? = null
    private var placementType: AdPlacementType? = null
    private var enricher: DataEnricher? = null
    @Volatile
    private var enrichedData: Map<DataType, String?> = emptyMap()

    fun bind(adUnitId: String?, container: AdNetworkDataContainer?, adType: AdPlacementType?, dataEnricher: DataEnricher?) {
        this.adUnitId = adUnitId
        this.container = container
        this.placementType = adType
        this.enricher = dataEnricher
        enrich()
    }

    /** The placement the ad's own data says it is, once the adapter has read it. */
    fun setAdPlacementType(adType: AdPlacementType?) {
        placementType = adType
    }

    /** The app came back to the ad: an enrichment that found nothing (the markup was not there yet) runs again. */
    fun resume() {
        if (enrichedData.values.all { it == null }) enrich()
    }

    private fun enrich() {
        val data = container ?: return
        val dataEnricher = enricher ?: return
        if (!sessionEnabled) return
        val params = AdParams(adUnitId, adRef.get()).apply {
            adSdk = data.getAdNetworkSdk()
            adFormat = this@AdSessionHandler.adFormat
            htmlData = data.getAdMarkup()
            tagData = (data as? AdData)?.getAdDataContent() ?: (data as? AdWrapper)?.getCreativeInfo()
        }
        dataEnricher.enrichData(params) { enrichedData = it }
    }

    /** Adds what the session knows of the ad to [description]. */
    fun describe(description: JSONObject) {
        enrichedData.forEach { (type, value) -> if (value != null) description.put(type.name.lowercase(), value) }
        placementType?.let { description.put("placementType", it.name) }
        sessionConfig?.forEach { (key, value) -> if (key != null && value != null) description.put("extras.$key", value.toString()) }
        settings?.let { description.put("activities", it.getActivityClassNames().joinToString(",")) }
        description.put("verification", verificationEnabled)
    }

    fun release() {
        container = null
        enricher = null
        enrichedData = emptyMap()
        adRef.clear()
    }
}
