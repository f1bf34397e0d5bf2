// Stand-in for Firebase Messaging's internal analytics logger under its shrunk name (it exists in no
// published artifact): logs a notification event with the message's analytics values.
package p8

import Ca.h_2
import Ga.d_2
import android.os.Bundle

object c_2 {
    private const val ANALYTICS_PREFIX = "google.c.a."

    /** Logs [event] for the message whose analytics data is [analyticsData] ("google.c.a.*" keys). */
    @JvmStatic
    fun s(analyticsData: Bundle, event: String) {
        val analytics = h_2.e().c(d_2::class.java) as d_2? ?: return
        val params = Bundle()
        for (key in analyticsData.keySet()) {
            if (key.startsWith(ANALYTICS_PREFIX)) params.putString(key.removePrefix(ANALYTICS_PREFIX), analyticsData.getString(key))
        }
        analytics.b("fcm", event, params)
    }
}
