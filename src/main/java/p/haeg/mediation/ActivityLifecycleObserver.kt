/*
 * Passes one activity's pause and resume to the caller's two functions, using lifecycle callbacks
 * registered on that activity's application. register returns the callbacks object, and unregister
 * needs that object to remove them, so a caller keeps it for as long as it follows the activity.
 */
package p.haeg.mediation

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Follows one activity's pause and resume through its application's lifecycle callbacks. */
object ActivityLifecycleObserver {

    @JvmStatic
    fun register(activity: Activity, onPaused: () -> Unit, onResumed: () -> Unit): Application.ActivityLifecycleCallbacks {
        val callbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(a: Activity) {
                // The application reports every activity's events, so the identity check drops
                // those of any other activity.
                if (a === activity) onPaused()
            }

            override fun onActivityResumed(a: Activity) {
                if (a === activity) onResumed()
            }

            override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityStarted(a: Activity) = Unit
            override fun onActivityStopped(a: Activity) = Unit
            override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(a: Activity) = Unit
        }
        activity.application.registerActivityLifecycleCallbacks(callbacks)
        return callbacks
    }

    @JvmStatic
    fun unregister(activity: Activity?, callbacks: Application.ActivityLifecycleCallbacks?) {
        // A null activity or null callbacks make this a no-op, so it can be called before register
        // ever ran.
        if (activity != null && callbacks != null) activity.application.unregisterActivityLifecycleCallbacks(callbacks)
    }
}
