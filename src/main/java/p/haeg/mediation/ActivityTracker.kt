/*
 * Keeps a weak reference to the last resumed activity and a count of activities started but not
 * yet stopped, fed by callbacks on the whole application. It also posts foreground activity
 * changes and stops to the global event bus. Until register runs, currentActivity is null and the
 * app counts as in the background; ActivityFinder reads the same reference.
 */
package p.haeg.mediation

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/** Follows the app's activities: which one is in front, and whether the app is in the background. */
object ActivityTracker : Application.ActivityLifecycleCallbacks {
    private var current: WeakReference<Activity>? = null
    private var started = 0
    private var registered = false

    fun register(application: Application) {
        // Registering only once keeps each start from being counted twice.
        if (registered) return
        registered = true
        application.registerActivityLifecycleCallbacks(this)
    }

    @JvmStatic
    fun currentActivity(): Activity? = current?.get()

    @JvmStatic
    fun isAppInBackground(): Boolean = started == 0

    override fun onActivityStarted(activity: Activity) {
        started++
    }

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
        SdkComponents.globalEventBus().post(BlockingEventType.APP_ON_FOREGROUND_ACTIVITY_CHANGED, WeakReference(activity))
    }

    override fun onActivityStopped(activity: Activity) {
        // Clamped at zero, so a stop with no counted start (an activity started before register)
        // cannot drive the count negative.
        started = (started - 1).coerceAtLeast(0)
        SdkComponents.globalEventBus().post(BlockingEventType.APP_ON_FOREGROUND_ACTIVITY_STOPPED, WeakReference(activity))
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The reference is cleared only when the destroyed activity is the one held.
        if (current?.get() === activity) current = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}

/** The activity in front, as far as the SDK has seen. */
object ActivityFinder {
    @JvmStatic
    fun find(): Activity? = ActivityTracker.currentActivity()
}
