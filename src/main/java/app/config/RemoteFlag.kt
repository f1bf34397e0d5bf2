package app.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A boolean Remote Config flag by its number; the default holds while Firebase is not set up or has no value.
 */
class RemoteFlag(val id: Int, val default: Boolean) : ReadOnlyProperty<Any?, Boolean> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
        val key = KEYS[id] ?: return default
        return runCatching {
            val value = FirebaseRemoteConfig.getInstance().getValue(key)
            if (value.source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) value.asBoolean() else default
        }.getOrDefault(default)
    }

    companion object {
        val KEYS = mapOf(5 to "mute_audio_ads")
    }
}
