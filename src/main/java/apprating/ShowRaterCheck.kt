/*
 * Reports whether enough sessions have passed since the last recorded rating session. It compares
 * the stored last-session number plus the threshold against the stored session counter, reading
 * both from the same preferences file that `AppRater` uses.
 */
package apprating

import android.content.Context
import app.init.AppSupport
import app.sessions.handler.PreferenceNames as PreferenceFiles

internal class ShowRaterCheck(private val threshold: Int) {
    suspend operator fun invoke(): Boolean {
        val application = AppSupport.application
        var lastSession = application
            .getSharedPreferences(PreferenceFiles.nameFor(application), Context.MODE_PRIVATE)
            .getInt("global_app_rater_last_session", -1)
        // Any value below -1 is clamped to -1, so it counts as having no recorded session.
        if (lastSession < -1) {
            lastSession = -1
        }

        if (lastSession == -1) {
            return false
        }

        if (threshold == -1) {
            return false
        }

        // For example, with last session 10 and threshold 5 the target is 15. A counter of 15 or
        // more returns true, and 14 returns false. A missing counter reads as 0.
        val sessionsAfterLastRate = lastSession + threshold
        val context = AppSupport.application
        val sessionsCounter = context
            .getSharedPreferences(PreferenceFiles.nameFor(context), Context.MODE_PRIVATE)
            .getInt("com.appgen.sessionmanager.sessions_counter", 0)
        return sessionsAfterLastRate <= sessionsCounter
    }
}
