package app.prefs

import android.content.Context

/** The app's settings, read from the default preferences of [app]. */
class AppSettings(val app: Context)
