package app.sessions.handler

import android.content.Context
import android.preference.PreferenceManager

/**
 * The name of the app's default shared preferences file, where the session, billing and
 * analytics flags are kept; the other names are the ones the callers use for it.
 */
object PreferenceNames {
    @Suppress("DEPRECATION")
    @JvmStatic
    fun defaultName(context: Context): String = PreferenceManager.getDefaultSharedPreferencesName(context)

    @JvmStatic fun getDefaultName(context: Context): String = defaultName(context)
    @JvmStatic fun nameFor(context: Context): String = defaultName(context)
    @JvmStatic fun fileName(context: Context): String = defaultName(context)
    @JvmStatic fun getPreferencesName(context: Context): String = defaultName(context)
    @JvmStatic fun getSharedPrefsName(context: Context): String = defaultName(context)
    @JvmStatic fun preferencesName(context: Context): String = defaultName(context)
    @JvmStatic fun sharedPreferencesName(context: Context): String = defaultName(context)
}
