package datasource

import android.app.Application
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.ai.transcribe.SessionKeepAlive
import app.recording.detail.TabPrompt
import app.transcribe.prompts.PromptSettingsProvider
import app.transcribe.prompts.PromptsRepository
import app.transcribe.prompts.ServiceFactory
import app.transcribe.prompts.TranscribeProvider
import com.garlano.transcribeapp.R
import com.squareup.moshi.Moshi
import java.io.File
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

/**
 * The app's AI data source. The preferences pref_key_transcribe_service and
 * pref_key_summarize_service name the backend ("appgen" or "groq") used for transcriptions and for
 * prompts; refresh() stores Remote Config's choice in them.
 */
class CalendarBinding(
    val app: Application,
    val client: OkHttpClient,
    val moshi: Moshi,
) {
    val preferences: Lazy<SharedPreferences> = lazy { PreferenceManager.getDefaultSharedPreferences(app) }

    /** The "appgen" backend; building it sets up the shared session and services. */
    val promptsRepository: PromptsRepository by lazy { PromptsRepository(app, client, moshi) }

    private val groq: TranscribeProvider by lazy { ServiceFactory(client, moshi, 0).invoke() as TranscribeProvider }

    /** The chosen backends, read from the preferences at each call. */
    val transcribeService: String
        get() = preferences.value.getString(app.getString(R.string.pref_key_transcribe_service), null) ?: DEFAULT_SERVICE

    val summarizeService: String
        get() = preferences.value.getString(app.getString(R.string.pref_key_summarize_service), null) ?: DEFAULT_SERVICE

    /**
     * Stores Remote Config's choice of backends in the preferences; when appgen is among them, its
     * session is renewed in the background.
     */
    @OptIn(DelicateCoroutinesApi::class)
    fun refresh() {
        PromptSettingsProvider(this, 3)()
        if (transcribeService != GROQ || summarizeService != GROQ) {
            promptsRepository
            GlobalScope.launch(Dispatchers.IO) { SessionKeepAlive()(this) }
        }
    }

    fun providerFor(name: String): TranscribeProvider = if (name == GROQ) groq else promptsRepository

    /** Transcribes [file]; [language] is null and [detectLanguage] true when the language is to be detected. */
    suspend fun transcribe(file: File, language: String?, detectLanguage: Boolean): Result<String> =
        providerFor(transcribeService).transcribeFile(file, language, detectLanguage)

    /** Runs the built-in prompt [key], or the text [prompt] when there is no key, on [text]. */
    suspend fun complete(key: String?, prompt: String?, text: String): Result<String> =
        providerFor(summarizeService).runLlmSync(key, prompt, text)

    /** A tab's prompt run on a transcript: the prompt's [key], or its [title] as the prompt text. */
    suspend fun generate(key: String?, title: String, text: String): Result<String> = complete(key, title, text)

    /** Name of the transcription backend, as statistics record it. */
    fun modelName(): String = providerFor(transcribeService).providerName

    /** Name of the prompt backend, as statistics record it. */
    fun backendName(): String = providerFor(summarizeService).providerName

    /** The prompts shown as tabs of a recording: the service's list, its caches or Remote Config's. */
    suspend fun loadTabPrompts(): Result<List<TabPrompt>> = runCatching { promptsRepository.getPrompts()!! }

    companion object {
        const val DEFAULT_SERVICE = "appgen"
        const val GROQ = "groq"
    }
}
