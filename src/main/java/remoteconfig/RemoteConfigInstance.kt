package remoteconfig

import app.database.DatabaseLambda
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The app's Remote Config: Firebase Remote Config with the in-app defaults of every key the app
 * reads, so each key answers (source default) until fetched values are activated.
 */
class RemoteConfigInstance private constructor(private val config: FirebaseRemoteConfig) {

    /** Where values are read: getValue(key) gives the value with its source. */
    val handler: FirebaseRemoteConfig get() = config
    val store: FirebaseRemoteConfig get() = config

    /** Fetches and activates the remote values; then the billing holder reads them again and runs its listeners. */
    fun fetch(): Task<Boolean> = config.fetchAndActivate().addOnSuccessListener { DatabaseLambda(15)(null) }

    companion object {
        /** The in-app default of each key the app reads. */
        @JvmField
        val DEFAULTS: Map<String, Any> = mapOf(
            // Blank: the paywall shows RevenueCat's current offering.
            "paywall_offering_id" to "",
            // 0: blue close button on white.
            "close_paywall" to 0L,
            "transcribe_service" to "appgen",
            "summarize_service" to "appgen",
            "CONSENT_CONFIGURATION" to "",
            "billing_blocked" to false,
            // Transcriptions before the ads counter of the premium and default checks is reached.
            "transcription_limit" to 3L,
            "max_transcriptions" to 3L,
            "plans" to """[{"id":"FREE","limitMinutes":30,"maxRecordingMinutes":10,"showsAds":true},""" +
                """{"id":"pro_weekly","limitMinutes":600,"maxRecordingMinutes":120,"showsAds":false},""" +
                """{"id":"pro_monthly","limitMinutes":1200,"maxRecordingMinutes":120,"showsAds":false},""" +
                """{"id":"pro_annual","limitMinutes":1200,"maxRecordingMinutes":120,"showsAds":false}]""",
            "prompts" to "[]",
        )

        @Volatile
        private var instance: RemoteConfigInstance? = null

        @JvmStatic
        fun getInstance(): RemoteConfigInstance = instance ?: synchronized(this) {
            instance ?: RemoteConfigInstance(FirebaseRemoteConfig.getInstance().apply { setDefaultsAsync(DEFAULTS) })
                .also { instance = it }
        }
    }
}
