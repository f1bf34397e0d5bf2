// Stand-in for the AppHarbr SDK (not served by Maven Central): its configuration dashboard screen;
// a(activity, view) closes it on a click.
package com.appharbr.sdk.configuration.dashboard.ui

import android.app.Activity
import android.view.View

class DashboardActivity : Activity() {
    companion object {
        @JvmStatic
        fun a(activity: DashboardActivity, view: View) {
            activity.finish()
        }
    }
}
