package app.sessions.handler

import android.content.Context

/**
 * The one name of the app's shared preferences file: the default preferences that the settings
 * screen (androidx.preference) writes, so values saved there are read by the recorder, the rater
 * and the session counters.
 */
object PreferenceNames {
    @JvmStatic
    fun defaultName(context: Context): String = context.packageName + "_preferences"
}
