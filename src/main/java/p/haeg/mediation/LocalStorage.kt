package p.haeg.mediation

import android.content.Context
import com.appharbr.sdk.engine.AppHarbr
import java.util.concurrent.ConcurrentHashMap

/** The SDK's own key-value store: its preferences file once the SDK has a context, memory before that. */
class LocalStorage private constructor() {
    private val memory = ConcurrentHashMap<String, Any>()

    private fun prefs() = AppHarbr.getContext()?.getSharedPreferences("appharbr", Context.MODE_PRIVATE)

    fun putString(key: String, value: String) {
        prefs()?.edit()?.putString(key, value)?.apply() ?: memory.put(key, value)
    }

    fun getString(key: String, default: String?): String? =
        prefs()?.getString(key, default) ?: (memory[key] as? String ?: default)

    fun putLong(key: String, value: Long) {
        prefs()?.edit()?.putLong(key, value)?.apply() ?: memory.put(key, value)
    }

    fun getLong(key: String, default: Long): Long = prefs()?.getLong(key, default) ?: (memory[key] as? Long ?: default)

    /** Keeps a crash under [key] with its text and time as the last one seen, for deduplication. */
    fun saveCrash(key: String, crashMessage: String) {
        putString(key, crashMessage)
        putString(key + "_last", crashMessage)
        putLong(key + "_last_time", System.currentTimeMillis())
    }

    companion object {
        private val instance = LocalStorage()

        @JvmStatic
        fun getInstance(): LocalStorage = instance
    }
}
