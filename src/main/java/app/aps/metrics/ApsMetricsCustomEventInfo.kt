/*
 * Holds a custom metric's name, plus an optional value and optional extra JSON attributes.
 */
package app.aps.metrics

import org.json.JSONObject

internal data class ApsMetricsCustomEventInfo(
    val name: String,
    val value: String?,
    val extraAttrs: JSONObject?
)
