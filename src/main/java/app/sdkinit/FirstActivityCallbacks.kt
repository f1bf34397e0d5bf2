/*
 * As lifecycle callbacks, this class acts only in onActivityCreated and unregisters there, so just
 * one activity reaches attachActivity. The other callbacks are empty because the interface
 * requires them.
 */
package app.sdkinit

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.platform.BaseConsentManager
import com.garlano.transcribeapp.TranscribeApp

// Hands the first created activity to the consent manager, then unregisters itself
class FirstActivityCallbacks(
    val app: TranscribeApp,
    val state: BaseConsentManager
) : Application.ActivityLifecycleCallbacks {
    /**
     * The first activity created after registration is the one attached, so registering late
     * attaches a later activity.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        state.attachActivity(activity)
        app.unregisterActivityLifecycleCallbacks(this)
    }

    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
