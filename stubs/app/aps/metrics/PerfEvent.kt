// Stand-ins for the Amazon APS SDK's performance events (not served by Maven Central): each event
// keeps its time and, when known, its result; toJson writes the fields that are set.
package app.aps.metrics

import org.json.JSONObject

enum class ApsMetricsResult {
    Success,
    Failure
}

open class PerfEvent(open val result: ApsMetricsResult? = null) {
    @JvmField
    var timestamp: Long = 0

    open fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("t", timestamp)
        result?.let { json.put("r", it.name) }
        return json
    }
}

/** An adapter's ad-load event; [resultCode] is the adapter's own event code. */
class PerfAdLoadEvent : PerfEvent() {
    @JvmField
    var resultCode: Int = 0
}

class PerfFillEvent : PerfEvent()

class PerfImpressionEvent : PerfEvent()

class PerfClickEvent : PerfEvent()

class PerfVideoClickEvent : PerfEvent()
