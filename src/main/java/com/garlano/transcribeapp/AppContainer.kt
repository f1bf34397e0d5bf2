package com.garlano.transcribeapp

import android.content.Context
import android.content.SharedPreferences
import app.sessions.handler.PreferenceNames
import app.transcribe.prompts.PromptsRepository
import java.util.Locale

/** Services the screens reach through TranscribeApp.instance.appContainer. */
class AppContainer(private val app: TranscribeApp) {
    val promptsRepository: PromptsRepository get() = app.aiDataSource.promptsRepository

    val localeManager = LocaleManager()

    /** The signed-in user's local data; there is one user per device. */
    fun getCurrentUserDataService(): UserDataService =
        UserDataService(app.getSharedPreferences(PreferenceNames.defaultName(app), Context.MODE_PRIVATE))

    class LocaleManager {
        /** The language the app shows, e.g. "en". */
        fun getAppLocale(): String = Locale.getDefault().language
    }

    /** Per-user values kept in the app's preferences. */
    class UserDataService(val preferences: SharedPreferences)
}
