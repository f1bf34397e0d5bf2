package app.firebase

import android.os.Bundle
import app.analytics.AnalyticsTracker
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The analytics service events and user properties are sent to: Firebase Analytics of the
 * application, unless [service] was set.
 */
object AnalyticsProvider {

    interface Service {
        fun logEvent(name: String, params: Bundle?)

        fun setUserProperty(name: String, value: String?)
    }

    @Volatile
    var service: Service? = null

    @JvmStatic
    fun get(): Service = service ?: FirebaseService(FirebaseAnalytics.getInstance(AnalyticsTracker.application)).also { service = it }

    private class FirebaseService(private val analytics: FirebaseAnalytics) : Service {
        override fun logEvent(name: String, params: Bundle?) = analytics.logEvent(name, params)

        override fun setUserProperty(name: String, value: String?) = analytics.setUserProperty(name, value)
    }
}
