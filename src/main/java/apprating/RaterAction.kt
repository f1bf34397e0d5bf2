/*
 * Combines the remote app-rater rules, read fresh on every call, with counters in the app's
 * default shared preferences to answer for one event kind.
 */
package apprating

import android.app.Application
import android.content.Context
import app.sessions.handler.PreferenceNames
import appconfig.AppConfigHolder

/**
 * The app-rater rules: true when what just happened ([options]) may lead to the rating dialog.
 * A showAfterSessionNum other than -1 first requires that many sessions.
 */
internal class RaterAction(private val options: RaterOptions, private val application: Application) {
    operator fun invoke(): Boolean {
        val rules = AppConfigHolder.current()
        val prefs = application.getSharedPreferences(PreferenceNames.defaultName(application), Context.MODE_PRIVATE)
        val sessions = prefs.getInt("com.appgen.sessionmanager.sessions_counter", 0)
        // -1 turns off the session gate; with 3 sessions required and 2 counted, the answer is
        // false whatever the event.
        if (rules.showAfterSessionNum != -1 && sessions < rules.showAfterSessionNum) {
            return false
        }
        return when (options) {
            RaterOptions.SHARE -> rules.showAfterShare
            RaterOptions.ADD_FAVORITE -> rules.showAfterAddFavorite
            // Either count reaching its threshold suffices; minutes are compared as seconds, so
            // showAfterRecordingMin 5 is met at 300 recorded seconds.
            RaterOptions.RECORDER ->
                prefs.getInt("com.appgen.sessionmanager.transcriptions_counter", 0) >= rules.showAfterRecordingsNum ||
                    prefs.getLong("com.appgen.sessionmanager.transcriptions_seconds_total", 0) >= rules.showAfterRecordingMin * 60L
            RaterOptions.PROMPTS ->
                prefs.getInt("com.appgen.sessionmanager.summaries_counter", 0) >= rules.showAfterPromptsNum
        }
    }
}
