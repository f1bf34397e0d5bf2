// Stand-in for Firebase Sessions' SessionEvents under its shrunk name: b is the JSON encoder, y()
// encodes an event.
package uc

import org.json.JSONObject

object N_2 {
    @JvmField
    val b = Encoder()

    class Encoder {
        fun y(event: M_2): String =
            JSONObject().put("event_type", event.eventType).put("session_id", event.sessionId).toString()
    }
}
