// Stand-in for Firebase Crashlytics' default settings transform and system clock (package-private in the served
// SDK, merged under one name): kind 23 answers default settings whatever the JSON holds; as a time provider it
// reads the system clock.
package crashlytics

import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider
import com.google.firebase.crashlytics.internal.settings.Settings
import org.json.JSONObject
import settings.SettingsJsonTransform

class DefaultSettingsSupport(@JvmField val kind: Int) : SettingsJsonTransform, CurrentTimeProvider {

    override fun getCurrentTimeMillis(): Long = System.currentTimeMillis()

    override fun buildFromJson(currentTimeProvider: CurrentTimeProvider, json: JSONObject): Settings =
        defaults(currentTimeProvider)

    companion object {
        const val CACHE_DURATION_SECONDS = 3600

        /** Settings that expire one cache duration from now. */
        @JvmStatic
        fun defaults(currentTimeProvider: CurrentTimeProvider): Settings = Settings(
            currentTimeProvider.currentTimeMillis + CACHE_DURATION_SECONDS * 1000L,
            Settings.SessionData(8, 4),
            Settings.FeatureFlagData(true, false, false),
            0,
            CACHE_DURATION_SECONDS,
            10.0,
            1.2,
            60,
        )
    }
}
