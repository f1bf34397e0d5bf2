/*
 * Finishes onboarding by syncing user attributes for the activity and logging the completion
 * event. When the activity's lazyDelegate value is true, it also stores the completion flag in the
 * default shared preferences and opens MainActivity with the paywall extra. The onboarding
 * activity is closed in every case.
 */
package app.onboarding

import app.analytics.AnalyticsTracker
import app.init.AppSupport
import app.sessions.handler.PreferenceNames
import com.garlano.transcribeapp.screens.main.MainActivity
import com.garlano.transcribeapp.screens.onboarding.OnBoardingActivity
import android.content.Intent
import androidx.core.content.edit
import app.analytics.events.AnalyticsEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class OnboardingCompleter(private val activity: OnBoardingActivity) {

    suspend fun complete() {
        OnBoardingActivity.syncUserAttributes(activity)
        AnalyticsTracker.logEvent(AnalyticsEvent.ONBOARDING_DID_COMPLETE, null)
        if (activity.lazyDelegate.value as Boolean) {
            // GlobalScope is not tied to the activity, so the preference write can still finish
            // after the finish call below; startActivity does not wait for it.
            GlobalScope.launch(Dispatchers.IO) {
                val preferences = AppSupport.application.getSharedPreferences(PreferenceNames.defaultName(AppSupport.application), 0)
                preferences.edit { putBoolean("user_finished_onboarding", true) }
            }
            activity.startActivity(Intent(activity, MainActivity::class.java).apply { putExtra("ARG_SHOW_PAYWALL", true) })
        }
        // This runs on both branches, so the onboarding screen closes even when MainActivity is
        // not started.
        activity.finish()
    }
}
