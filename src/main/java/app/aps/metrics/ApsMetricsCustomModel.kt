/*
 * Turns one custom event info into a metrics event of type "c" that is always valid.
 */
package app.aps.metrics

import org.json.JSONObject

internal data class ApsMetricsCustomModel(private val event: ApsMetricsCustomEventInfo): MetricsEvent() {

    override val type: String
        get() = "c"

    override fun isValid(): Boolean {
        return true
    }

    override fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("n", event.name)
        // The timestamp is read at each toJson call, so two serializations of one model can
        // differ; a null value or null extras leave their keys out.
        json.put("t", System.currentTimeMillis())
        event.value?.let { json.put("vl", it) }
        event.extraAttrs?.let { json.put("ext", it) }

        return json
    }
}
