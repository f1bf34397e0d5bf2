package p.haeg.mediation

import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject

/**
 * Carries one native ad's data from its check to its reports: the ad's params (placement, content,
 * ad units), its wrapper, the metadata node its network read, and the tag and HTML its enricher
 * reads out of the params. A rule that matched the ad is reported with all of it; the ad's show and
 * click go on the ad's event bus.
 */
class DataLoader<T>(
    private val adParams: AdParams,
    private var adWrapper: AdWrapper?,
    private var enricher: DataEnricher?,
    private val adFormat: AdFormat?,
    ad: T?,
    private val eventBus: AdEventTracker,
    /** The check is timed (a timer listener runs with it). */
    private val timed: Boolean,
    /** A debug check: every match is reported as a block. */
    private val inDebug: Boolean,
    private val adInfo: AdInfo2?,
) {
    private var ad: T? = ad
    private var placement: String? = null
    private var placementType: AdPlacementType? = null
    private var node: AdMetaDataNode? = null
    private var json: JSONObject? = null
    private var enriched: Map<DataType, String?> = emptyMap()

    fun configure(placement: String?, adWrapper: AdWrapper?, placementType: AdPlacementType?, enricher: DataEnricher?) {
        this.placement = placement
        this.adWrapper = adWrapper
        this.placementType = placementType
        this.enricher = enricher
    }

    fun setNode(node: AdMetaDataNode?) {
        this.node = node
    }

    /** Keeps the ad's JSON and has the enricher read the tag and HTML out of the ad's params. */
    fun process(ad: T?, json: JSONObject?) {
        this.ad = ad
        this.json = json
        adParams.adSdk = adWrapper?.getAdSdk() ?: adInfo?.adNetwork
        enricher?.enrichData(adParams) { data -> enriched = data }
    }

    /** Reports that [rule] matched the ad: [blocked] when it blocks the ad, else only reported. */
    fun report(ad: T?, json: JSONObject?, rule: BlockRule, blocked: Boolean, inDebug: Boolean) {
        val outcome = if (blocked || inDebug || this.inDebug) "blocked" else "reported"
        val extra = JSONObject()
            .put("placement", placement)
            .put("placementType", placementType?.name)
            .put("requestedFormat", (adParams.requestedFormat ?: adFormat)?.name)
            .put("adUnitId", adParams.adUnitId)
            .put("network", adInfo?.adNetworkSdk?.name)
            .put("dataKind", node?.dataKind?.name)
            .put("timed", timed)
            .put("tag", enriched[DataType.TAG])
            .put("html", enriched[DataType.HTML])
        ReportSender.send(rule.getBlockReason().name, ReportType.BLOCKING_RULE, "$outcome: ${json ?: this.json}", extra.toString(), adParams)
    }

    fun onAdShown() {
        eventBus.dispatch(BlockingEventType.ON_AD_DISPLAYED, ad)
    }

    fun onAdClicked() {
        eventBus.dispatch(BlockingEventType.ON_AD_CLICKED, true)
    }

    fun release() {
        ad = null
        json = null
        adWrapper = null
        enricher = null
        node = null
        enriched = emptyMap()
    }
}
