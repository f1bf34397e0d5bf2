// Stand-in for Firebase Crashlytics' version-3 settings transform (package-private in the served SDK): reads the
// served Settings' fields from the JSON (snake_case names), each missing one taking the default settings' value.
package settingsparsing

import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider
import com.google.firebase.crashlytics.internal.settings.Settings
import crashlytics.DefaultSettingsSupport
import org.json.JSONObject
import settings.SettingsJsonTransform

/**
 * Without expires_at, expiry is the current time plus cache_duration seconds in milliseconds (3600
 * gives now + 3,600,000); a missing session or features object acts as empty, so its fields take
 * defaults.
 */
class SettingsTransform(@JvmField val kind: Int) : SettingsJsonTransform {

    override fun buildFromJson(currentTimeProvider: CurrentTimeProvider, json: JSONObject): Settings {
        val defaults = DefaultSettingsSupport.defaults(currentTimeProvider)
        val cacheDuration = json.optInt("cache_duration", defaults.cacheDuration)
        val expiresAt =
            if (json.has("expires_at")) json.getLong("expires_at")
            else currentTimeProvider.currentTimeMillis + cacheDuration * 1000L
        val session = json.optJSONObject("session") ?: JSONObject()
        val features = json.optJSONObject("features") ?: JSONObject()
        return Settings(
            expiresAt,
            Settings.SessionData(
                session.optInt("max_custom_exception_events", defaults.sessionData.maxCustomExceptionEvents),
                session.optInt("max_complete_sessions_count", defaults.sessionData.maxCompleteSessionsCount),
            ),
            Settings.FeatureFlagData(
                features.optBoolean("collect_reports", defaults.featureFlagData.collectReports),
                features.optBoolean("collect_anrs", defaults.featureFlagData.collectAnrs),
                features.optBoolean("collect_build_ids", defaults.featureFlagData.collectBuildIds),
            ),
            json.optInt("settings_version", defaults.settingsVersion),
            cacheDuration,
            json.optDouble("on_demand_upload_rate_per_minute", defaults.onDemandUploadRatePerMinute),
            json.optDouble("on_demand_backoff_base", defaults.onDemandBackoffBase),
            json.optInt("on_demand_backoff_step_duration_seconds", defaults.onDemandBackoffStepDurationSeconds),
        )
    }
}
