/*
 * Keeps one session in memory and mirrors it as JSON in a private preferences file, reading it
 * back when the manager is built. newSession returns the held session while it is valid, else
 * renews with the refresh token, else registers, and each success replaces both copies.
 * refreshSession changes only the in-memory copy, so the stored JSON keeps the old token until the
 * next successful call.
 */
package app.ai.session

import android.app.Application
import android.content.Context
import android.os.Build
import app.ai.api.PromptsApi
import app.ai.error.ExhaustiveWhenError
import com.garlano.services.ai.appgenai.internal.retrofit.AITranscribeResponses.SessionInfo
import com.garlano.services.ai.appgenai.internal.retrofit.Bodies
import com.squareup.moshi.Moshi
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * Holds the appgen AI session of this device in its own preferences file. A new session comes from
 * the stored refresh token when there is one, else from registering the device.
 */
class SessionManager(
    private val app: Application,
    private val api: PromptsApi,
    moshi: Moshi,
) {
    private val adapter = moshi.adapter(SessionInfo::class.java)
    private val prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Volatile so a session set by one coroutine is seen by others; stored JSON that fails to
     * parse counts as no session.
     */
    @Volatile
    private var session: SessionInfo? = prefs.getString(KEY_SESSION, null)?.let { runCatching { adapter.fromJson(it) }.getOrNull() }

    fun currentSession(): SessionInfo? = session

    /**
     * Returns the same value as currentSession.
     */
    fun getSessionInfo(): SessionInfo? = session

    /**
     * A valid stored session is kept unless [required] asks for a new one (the service refused the
     * stored one).
     */
    suspend fun newSession(required: Boolean): Result<SessionInfo> {
        val current = session
        // With required false, a valid session is returned without any network call.
        if (!required && current != null && current.isValid) return Result.success(current)
        // Without a held session, renewal is skipped and the device registers.
        val refreshed = current?.let { renew(it) }
        // A failed renewal, whether by HTTP status or by exception, falls through to registration.
        if (refreshed != null && refreshed.isSuccess) return refreshed
        return call("Register device") { api.registerDevice(registerBody()) }
    }

    /** Drops the access token the service refused; its refresh token stays for the next session. */
    fun refreshSession() {
        session = session?.copy(token = "")
    }

    private suspend fun renew(current: SessionInfo): Result<SessionInfo> =
        call("Refresh token") { api.refreshToken(Bodies.RefreshToken(deviceUdid(), current.refreshToken)) }

    private suspend fun call(name: String, request: suspend () -> retrofit2.Response<SessionInfo>): Result<SessionInfo> {
        // Network and conversion exceptions become a failed Result instead of propagating.
        val response = runCatching { request() }.getOrElse { return Result.failure(it) }
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            // For example, a refused renewal gives "Refresh token error HTTP=401".
            return Result.failure(ExhaustiveWhenError("$name error HTTP=${response.code()}"))
        }
        // The memory copy is set first; the preferences write is applied asynchronously.
        session = body
        prefs.edit().putString(KEY_SESSION, adapter.toJson(body)).apply()
        return Result.success(body)
    }

    /**
     * The id is created once and then reused, so registration and renewal send the same device id.
     */
    private fun deviceUdid(): String =
        prefs.getString(KEY_UDID, null) ?: UUID.randomUUID().toString().also { prefs.edit().putString(KEY_UDID, it).apply() }

    private fun registerBody(): Bodies.RegisterDevice {
        val packageInfo = app.packageManager.getPackageInfo(app.packageName, 0)
        // Missing build fields are sent as empty strings, and the install date is formatted as
        // year-month-day in the US locale whatever the device locale is.
        return Bodies.RegisterDevice(
            platform = PLATFORM_ANDROID,
            osVersion = Build.VERSION.RELEASE ?: "",
            deviceBrand = Build.BRAND ?: "",
            deviceManufacturer = Build.MANUFACTURER ?: "",
            deviceModel = Build.MODEL ?: "",
            deviceUdid = deviceUdid(),
            installDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(packageInfo.firstInstallTime)),
            language = Locale.getDefault().language,
            reportingAppName = app.packageName,
            reportingAppVersion = packageInfo.versionName ?: "",
        )
    }

    private companion object {
        /**
         * This is a preferences file separate from the app's other settings.
         */
        const val PREFS_NAME = "com.appgen.ai.session"
        const val KEY_SESSION = "session"
        const val KEY_UDID = "device_udid"
        /**
         * Sent as the platform field when the device registers.
         */
        const val PLATFORM_ANDROID = 2
    }
}
