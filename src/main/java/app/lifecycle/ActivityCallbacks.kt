/*
 * Keeps CurrentActivityHolder pointing weakly at the resumed activity, clearing it when that
 * activity pauses.
 */
package app.lifecycle

import android.app.Activity

import java.lang.ref.WeakReference

internal class ActivityCallbacks(
    private val tracker: CurrentActivityHolder
) : LifecycleCallbacks() {
    override fun onActivityResumed(activity: Activity) {
        tracker.activity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        val currentActivity = tracker.activity

        // Clears only if the pausing activity is still the tracked one, so a different, already
        // resumed activity is not erased.
        if (activity == currentActivity.get())
            tracker.activity = WeakReference(null)
    }
}
