/*
 * Adds the hostname and, once set, the rejection flag to the JSON that PerfEvent builds for a bid
 * result.
 */
package app.aps.metrics

import org.json.JSONObject

internal data class ApsMetricsPerfAaxBidEvent(
    override val result: ApsMetricsResult,
    val hostname: String
): PerfEvent(result) {

    var rejected: Boolean? = null

    override fun toJson(): JSONObject {
        val json = super.toJson()
        json.put("h", hostname)
        rejected?.let {json.put("rf", it)}

        return json
    }
}
