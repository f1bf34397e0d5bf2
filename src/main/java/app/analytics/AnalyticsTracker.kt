/*
 * Routes analytics calls either to debug logging or to the live services, decided on each call by
 * isDebugBuild on the shared application. In debug builds each method gathers the LogQueue
 * listeners whose minLevel is at most 3. It then posts one task carrying the tracker's tag and the
 * payload to LogQueue.executor, and nothing reaches the services. Otherwise user properties and
 * screens go to AnalyticsProvider, and events go to AnalyticsProvider and, for a subset, to
 * Adjust. The application property must be assigned before the first call.
 */
package app.analytics

import androidx.core.os.bundleOf
import app.device.isDebugBuild
import app.dispatch.EventDispatcher
import app.dispatch.RunnableTask
import app.analytics.events.AnalyticsEvent
import app.analytics.events.RecordMode
import app.analytics.events.UserProperty
import app.firebase.AnalyticsProvider
import app.util.AppInfoHelper
import logging.LogEntry
import logging.LogListener
import logging.LogQueue
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.garlano.transcribeapp.TranscribeApp

object AnalyticsTracker {

    /**
     * Read by every method here and by trackGoal; because it is lateinit, reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var application: TranscribeApp
    fun setUserProperty(key: UserProperty, value: String) {
        if (isDebugBuild(application)) {
            // Debug builds only log the property
            val executor = LogQueue.executor
            // With no executor, or with no listener at a low enough level, the debug branch
            // records nothing and the property is not sent anywhere.
            if (executor != null) {
                val listeners = ArrayList<LogListener>()
                // Each listener is treated as a LogEntry; one with minLevel 2 passes the check,
                // while one with minLevel 4 is left out.
                for (listener in LogQueue.listeners) {
                    // 3 is the debug priority
                    if (3 >= (listener as LogEntry).minLevel) listeners.add(listener)
                }
                if (listeners.isNotEmpty()) {
                    executor.execute(EventDispatcher(listeners, AppInfoHelper.tagOf(this), key, value))
                }
            }
            // Returning here keeps debug builds from also sending the property to
            // AnalyticsProvider below.
            return
        }
        // The provider receives key.key, the string held by the UserProperty, not the UserProperty
        // itself.
        AnalyticsProvider.get().setUserProperty(key.key ,value)
    }

    fun logEvent(e: AnalyticsEvent, id: String? = null) {
        if (isDebugBuild(application)) {
            // Debug builds only log the event
            val executor = LogQueue.executor
            if (executor != null) {
                val listeners = ArrayList<LogListener>()
                for (listener in LogQueue.listeners) {
                    // 3 is the debug priority
                    if (3 >= (listener as LogEntry).minLevel) listeners.add(listener)
                }
                if (listeners.isNotEmpty()) {
                    executor.execute(RunnableTask(listeners, AppInfoHelper.tagOf(this), e))
                }
            }
        } else {
            // This first mapping gives the AnalyticsProvider event name; any event not listed
            // yields null, so the let below is skipped and the provider gets nothing.
            when (e) {
                AnalyticsEvent.OnboardingDidStart -> "ONBOARDING_DID_START"
                AnalyticsEvent.OnboardingDidComplete -> "ONBOARDING_DID_COMPLETE"
                AnalyticsEvent.OpenPaywall -> "PAYWALL"
                AnalyticsEvent.ChangeLanguage -> "CHANGE_LANGUAGE"
                AnalyticsEvent.StartRecording -> "START_RECORDING"
                AnalyticsEvent.ImportAudio -> "IMPORT_AUDIO"
                AnalyticsEvent.PressProButton -> "PRESS_PRO_BUTTON"
                AnalyticsEvent.Search -> "SEARCH"
                AnalyticsEvent.SharePrompt -> "SHARE_PROMPTS"
                AnalyticsEvent.ShareTranscript -> "SHARE_TRANSCRIPT"
                AnalyticsEvent.ShareAudio -> "SHARE_AUDIO"
                AnalyticsEvent.Play -> "PLAY"
                AnalyticsEvent.ChangeStorage -> "CHANGE_STORAGE"
                AnalyticsEvent.ChangeDefaultFilename -> "CHANGE_DEFAULT_FILENAME"
                AnalyticsEvent.NewSubscription -> "NEW_SUBSCRIPTION"
                AnalyticsEvent.NewSubscriptionAnnual -> "NEW_SUBSCRIPTION_ANNUAL"
                AnalyticsEvent.NewSubscriptionMonthly -> "NEW_SUBSCRIPTION_MONTHLY"
                AnalyticsEvent.NewSubscriptionWeekly -> "NEW_SUBSCRIPTION_WEEKLY"
                AnalyticsEvent.ReachedLimitInRecordingFree -> "REACHED_LIMIT_FREE"
                AnalyticsEvent.ReachedLimitInRecording -> "REACHED_LIMIT"
                AnalyticsEvent.ReachedLimitInFile -> "REACHED_LIMIT_BY_RECORDING"
                AnalyticsEvent.ReachedLimitInFileFree -> "REACHED_LIMIT_BY_RECORDING_FREE"
                AnalyticsEvent.RequestTranscription -> "REQUEST_TRANSCRIPTION"
                AnalyticsEvent.RequestSummarize -> "REQUEST_SUMMARIZE"
                AnalyticsEvent.AppRaterYes -> "APP_RATER_YES"
                AnalyticsEvent.AppRaterNo -> "APP_RATER_NO"
                AnalyticsEvent.ClosePayWall -> "CLOSE_PAYWALL"
                else -> null
            }?.let { ev ->
                AnalyticsProvider.get().logEvent(
                    ev,
                    when (e) {
                        // Only RequestSummarize and SharePrompt carry a bundle, holding PROMPT_ID;
                        // a missing id becomes an empty string, and every other event is logged
                        // with a null bundle.
                        AnalyticsEvent.RequestSummarize -> bundleOf(
                            "PROMPT_ID" to (id ?: "")
                        )

                        AnalyticsEvent.SharePrompt -> bundleOf(
                            "PROMPT_ID" to (id ?: "")
                        )

                        else -> null
                    }
                )
            }
            // This second mapping, for Adjust, is independent of the first and covers fewer
            // events, so OnboardingDidComplete, for example, reaches AnalyticsProvider but not
            // Adjust. ShareTranscript sends "SHARE_TRANSCRIPT" to the provider and the same Adjust
            // string as SharePrompt.
            val event = when (e) {
                AnalyticsEvent.OnboardingDidStart -> "ADJUST_TOKEN_ONBOARDING_DID_START"
                AnalyticsEvent.OpenPaywall -> "ADJUST_TOKEN_PAYWALL"
                AnalyticsEvent.PressProButton -> "ADJUST_TOKEN_PRESS_PRO_BUTTON"
                AnalyticsEvent.SharePrompt -> "ADJUST_TOKEN_SHARE"
                AnalyticsEvent.ShareTranscript -> "ADJUST_TOKEN_SHARE"
                AnalyticsEvent.ReachedLimitInRecording -> "ADJUST_TOKEN_REACHED_LIMIT"
                AnalyticsEvent.ReachedLimitInRecordingFree -> "ADJUST_TOKEN_REACHED_LIMIT_FREE"
                AnalyticsEvent.NewSubscription -> "ADJUST_TOKEN_NEW_SUBSCRIPTION"
                AnalyticsEvent.NewSubscriptionAnnual -> "ADJUST_TOKEN_NEW_SUBSCRIPTION_ANNUAL"
                AnalyticsEvent.NewSubscriptionMonthly -> "ADJUST_TOKEN_NEW_SUBSCRIPTION_MONTHLY"
                AnalyticsEvent.NewSubscriptionWeekly -> "ADJUST_TOKEN_NEW_SUBSCRIPTION_WEEKLY"
                AnalyticsEvent.ImportAudio -> "ADJUST_TOKEN_IMPORT_AUDIO"
                AnalyticsEvent.StartRecording -> "ADJUST_TOKEN_START_RECORDING"
                else -> null
            }
            // Null means the event has no Adjust counterpart, so Adjust is not called.
            if (event != null) {
                Adjust.trackEvent(AdjustEvent(event))
            }
        }
    }

    fun logScreen(mode: RecordMode) {
        if (isDebugBuild(application)) {
            // Debug builds only log the screen
            val executor = LogQueue.executor
            if (executor != null) {
                val listeners = ArrayList<LogListener>()
                for (listener in LogQueue.listeners) {
                    // 3 is the debug priority
                    if (3 >= (listener as LogEntry).minLevel) listeners.add(listener)
                }
                if (listeners.isNotEmpty()) {
                    executor.execute(RunnableTask(listeners, AppInfoHelper.tagOf(this), mode))
                }
            }
        } else {
            // This when has no else branch, so every RecordMode value needs an entry here for the
            // code to compile.
            val event = when (mode) {
                RecordMode.Record -> "SCREEN_RECORD"
                RecordMode.All -> "SCREEN_RECORDINGS_ALL"
                RecordMode.Favorites -> "SCREEN_RECORDINGS_FAVORITES"
                RecordMode.Calendar -> "SCREEN_RECORDINGS_CALENDARY"
                RecordMode.Maps -> "SCREEN_RECORDINGS_MAPS"
                RecordMode.Settings -> "SCREEN_SETTINGS"
                RecordMode.AppRaterRate -> "SCREEN_APPRATER_RATE_STARS"
                RecordMode.AppRaterFeedback -> "SCREEN_APPRATER_FEEDBACK_YES_NO"
                RecordMode.Transcript -> "SCREEN_TRANSCRIPT"
                RecordMode.Summary -> "SCREEN_SUMMARY"
            }
            // Screens are sent as ordinary provider events, always with a null bundle.
            AnalyticsProvider.get().logEvent(event, null)
        }
    }

}
