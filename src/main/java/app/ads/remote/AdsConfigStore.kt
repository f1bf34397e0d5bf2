/*
 * Builds the interstitial counter config from Remote Config and publishes it once in
 * [counterConfig]. A key is used only when its value came from the server; otherwise its constant
 * below applies, and any exception from Firebase gives the all-default config.
 */
package app.ads.remote

import app.ads.config.CounterConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.concurrent.atomic.AtomicReference

/** The ads configuration from Remote Config, loaded once; the defaults hold without Firebase. */
object AdsConfigStore {
    val counterConfig = AtomicReference<CounterConfig?>(null)

    fun load() {
        val config = runCatching {
            val remote = FirebaseRemoteConfig.getInstance()
            // Values are read as Long and cut to Int with toInt.
            CounterConfig(
                remote.getLongOr("interstitial_min_transcriptions", DEFAULT_MIN_TRANSCRIPTIONS.toLong()).toInt(),
                remote.getLongOr("interstitial_interval", DEFAULT_INTERVAL.toLong()).toInt()
            )
        }.getOrDefault(CounterConfig(DEFAULT_MIN_TRANSCRIPTIONS, DEFAULT_INTERVAL))
        // The first config loaded is kept; later load calls build a config but do not replace it.
        counterConfig.compareAndSet(null, config)
    }

    private fun FirebaseRemoteConfig.getLongOr(key: String, default: Long): Long {
        val value = getValue(key)
        // Values from in-app defaults or the static source are ignored in favour of the constants
        // here.
        return if (value.source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) value.asLong() else default
    }

    const val DEFAULT_MIN_TRANSCRIPTIONS = 1
    const val DEFAULT_INTERVAL = 3
}
