/*
 * Collects one ad's performance data as a mutable metrics event of type "p": network, bid and
 * creative ids, format and the per-stage events. Callers set the fields as stages happen, and
 * toJson then writes only the non-null ones, nesting each stage event's own JSON under a short
 * key.
 */
package app.aps.metrics

import org.json.JSONObject

internal data class ApsMetricsPerfModel(var networkName: String? = null): MetricsEvent() {

    override val type: String
        get() = "p"

    override fun isValid(): Boolean {
        // The model is valid once a bid or ad-load event is present; fill, impression or click
        // events alone leave it invalid.
        return bidEvent != null || adLoadEvent != null
    }

    /**
     * These properties sit outside the constructor, so the data-class equals, hashCode and copy
     * ignore them.
     */
    var bidId: String? = null
    var correlationId: String? = null
    var creativeId: String? = null
    var videoFilled: Boolean? = null
    var adFormat: String? = null
    var bidEvent: ApsMetricsPerfAaxBidEvent? = null
    var adLoadEvent: PerfAdLoadEvent? = null
    var fillEvent: PerfFillEvent? = null
    var impressionEvent: PerfImpressionEvent? = null
    var clickEvent: PerfClickEvent? = null
    var videoClickEvent: PerfVideoClickEvent? = null

    override fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("t", timestamp)
        networkName?.let {json.put("nw", it)}
        bidId?.let {json.put("bi", it)}
        creativeId?.let {json.put("ci", it)}
        videoFilled?.let{json.put("vf", it)}
        adFormat?.let{json.put("af", it)}
        bidEvent?.let { json.put("be", it.toJson()) }
        adLoadEvent?.let { json.put("ae", it.toJson()) }
        fillEvent?.let { json.put("fe", it.toJson()) }
        impressionEvent?.let { json.put("ie", it.toJson()) }
        clickEvent?.let { json.put("ce", it.toJson()) }
        videoClickEvent?.let { json.put("vce", it.toJson()) }
        return json
    }
}
