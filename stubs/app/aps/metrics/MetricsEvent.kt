// Stand-in for the Amazon APS SDK's metrics event base (not served by Maven Central): an event
// with a type letter, a validity rule and a JSON form, stamped when created.
package app.aps.metrics

import org.json.JSONObject

abstract class MetricsEvent {
    @JvmField
    var timestamp: Long = System.currentTimeMillis()

    abstract val type: String

    abstract fun isValid(): Boolean

    abstract fun toJson(): JSONObject
}
