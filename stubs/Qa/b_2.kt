// Stand-in for Crashlytics' AnalyticsEventReceiver under its shrunk name (the served interface marks both
// parameters non-null; this one lets them be null as the dispatcher takes them): onEvent gets one
// analytics event's name and parameters.
package Qa

import android.os.Bundle

interface b_2 {
    fun onEvent(name: String?, params: Bundle?)
}
