package com.garlano.transcribeapp.screens.main

import androidx.core.content.edit
import com.garlano.transcribeapp.AppContainer

/** What the app knows about its user: launches, sessions and the registered email. */
class UserSettings private constructor(private val service: AppContainer.UserDataService) {

    /** False on the very first launch; the first call marks the app as launched. */
    fun hasLaunchedBefore(): Boolean {
        val before = service.preferences.getBoolean(KEY_LAUNCHED, false)
        if (!before) service.preferences.edit { putBoolean(KEY_LAUNCHED, true) }
        return before
    }

    fun getUserEmail(): String? = service.preferences.getString(KEY_EMAIL, null)

    fun setUserEmail(email: String) {
        service.preferences.edit { putString(KEY_EMAIL, email) }
    }

    /** True once a whole session has gone by (the session counter passed 1). */
    fun isFirstSessionCompleted(): Boolean =
        service.preferences.getInt("com.appgen.sessionmanager.sessions_counter", 0) > 1

    companion object {
        private const val KEY_LAUNCHED = "user_has_launched_before"
        private const val KEY_EMAIL = "user_email"

        @JvmStatic
        fun from(service: AppContainer.UserDataService) = UserSettings(service)
    }
}
