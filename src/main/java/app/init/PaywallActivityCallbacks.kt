/*
 * Only the post-create callback acts; all other lifecycle callbacks do nothing. When a newly
 * created ComponentActivity has the marker text in its class name, a weak reference to it is
 * stored in CloseDialogFragment.instance and a close dialog is shown over it.
 */
package app.init

import app.paywall.CloseDialogFragment
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.activity.ComponentActivity as l_2
import java.lang.ref.WeakReference

class PaywallActivityCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
        val lastActivity = CloseDialogFragment.instance
        val className = activity.componentName.className

        // The match is a substring test on the full class name, so every activity whose name
        // contains the marker is affected.
        if (className.contains("revenuecatui")) {

            if (activity is l_2) {
                // A weak reference lets the activity be garbage-collected after it is destroyed.
                CloseDialogFragment.instance = WeakReference<Any?>(activity)

                val dialog = CloseDialogFragment(0)
                dialog.show(activity.fragmentManager, "PaywallWrapperCloseDialog")

            }
        }
    }
}
