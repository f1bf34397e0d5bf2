package datasource

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.garlano.transcribeapp.R
import android.app.Application
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient

/**
 * The app's AI data source. The preferences pref_key_transcribe_service and
 * pref_key_summarize_service name the backend ("appgen" or "groq") used for transcriptions and for
 * prompts; refresh() reads them again.
 */
class CalendarBinding(
    val app: Application,
    val client: OkHttpClient,
    val moshi: Moshi,
) {
    val preferences: Lazy<SharedPreferences> = lazy { PreferenceManager.getDefaultSharedPreferences(app) }

    @Volatile
    var transcribeService: String = DEFAULT_SERVICE
        private set

    @Volatile
    var summarizeService: String = DEFAULT_SERVICE
        private set

    init {
        refresh()
    }

    /** Reads the chosen backends from the preferences again. */
    fun refresh() {
        val prefs = preferences.value
        transcribeService = prefs.getString(app.getString(R.string.pref_key_transcribe_service), null) ?: DEFAULT_SERVICE
        summarizeService = prefs.getString(app.getString(R.string.pref_key_summarize_service), null) ?: DEFAULT_SERVICE
    }

    companion object {
        const val DEFAULT_SERVICE = "appgen"
    }
}
