// Stand-in for Firebase's component lookup under its shrunk name (it exists in no published
// artifact): gives the analytics connector of the default FirebaseApp as Ga.d_2, or null when
// Firebase or its analytics are not set up.
package Ca

import Ga.d_2
import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.connector.AnalyticsConnector

class h_2 private constructor(private val app: FirebaseApp?) {

    fun c(type: Class<*>): Any? {
        if (type != d_2::class.java) return null
        val connector = runCatching { app?.get(AnalyticsConnector::class.java) }.getOrNull() ?: return null
        return object : d_2 {
            override fun a(origin: String, value: String?) = connector.setUserProperty(origin, "_ln", value ?: "")
            override fun b(origin: String, name: String, params: Bundle) = connector.logEvent(origin, name, params)
        }
    }

    companion object {
        @JvmStatic
        fun e(): h_2 = h_2(runCatching { FirebaseApp.getInstance() }.getOrNull())
    }
}
