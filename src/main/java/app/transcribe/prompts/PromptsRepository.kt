/*
 * Lists summarize prompts and runs transcription and prompt requests through the static
 * TranscribeRepository, acting as a TranscribeProvider. Construction sets that repository's
 * session manager, service and error listener, and each new instance overwrites what an earlier
 * one set. getPrompts returns a list less than a day old from cachedPrompts when one is held.
 * Otherwise it asks the API and falls back to the prompts held by BillingHolder. It then writes
 * the chosen list, with a timestamp and a source label, to cacheFile as JSON.
 */
package app.transcribe.prompts

import android.app.Application
import app.ai.api.AiTranscribeService
import app.ai.api.PromptsApi
import app.ai.session.SessionManager
import app.ai.transcribe.TranscribeRepository
import app.billing.BillingHolder
import app.callbacks.ErrorCallback
import app.reporting.ErrorReporter
import com.garlano.services.ai.model.TranscriptionPrompt
import com.garlano.transcribeapp.services.ai.PromptsCache
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import logcat.LogPriority
import logcat.logcat
import okhttp3.OkHttpClient
import okhttp3.internal.checkDuration
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.io.File
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicReference
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException

class PromptsRepository(
    app: Application,
    baseClient: OkHttpClient,
    val moshiConverter: Moshi
) : TranscribeProvider {

    override val providerName: String
        get() = "Example custom"

    // Sets up the shared transcribe repository: session, service and error listener
    init {
        val errorListener = ErrorCallback(8)

        // Prompt listing and the session manager use the client exactly as it was passed in, with
        // its own timeouts.
        val promptsRetrofit = Retrofit.Builder()
            .baseUrl(baseUrl("https://ai-transcribe-api.example/api/", "/api/"))
            .client(baseClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshiConverter))
        val promptsApi = promptsRetrofit.build().create(PromptsApi::class.java)

        // This gets the prompts API, not the transcription service, and is set before the
        // longer-timeout client is built.
        TranscribeRepository.sessionManager = SessionManager(app, promptsApi, moshiConverter)

        // This local shadows the constructor parameter, so from here on baseClient means the
        // derived client. The prompts Retrofit above keeps the original client.
        val baseClient = baseClient.newBuilder().apply {
            pingInterval(30, TimeUnit.SECONDS)
            // Application flags are read but not used
            app.applicationInfo.flags
            readTimeout(60L, TimeUnit.SECONDS)
            // checkDuration turns 2 minutes into 120000 milliseconds. It throws if the value is
            // negative or does not fit in an Int.
            connectTimeout(checkDuration("timeout", 2L, TimeUnit.MINUTES).toLong(), TimeUnit.MILLISECONDS)
            writeTimeout(4L, TimeUnit.MINUTES)
        }.build()

        // Uses the same base URL and converters as the prompts Retrofit, but over the client with
        // 30 s pings, a 60 s read, a 2 min connect and a 4 min write timeout.
        val transcribeRetrofit = Retrofit.Builder()
            .baseUrl(baseUrl("https://ai-transcribe-api.example/api/", "/api/"))
            .client(baseClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshiConverter))
        TranscribeRepository.aiServices = transcribeRetrofit.build().create(AiTranscribeService::class.java)
        TranscribeRepository.errorListener = errorListener
    }

    // Temporary cache in memory
    val cachedPrompts = AtomicReference<PromptsCache?>()

    // File cache of the last fetched prompts
    val cacheFile = File(app.cacheDir, "appgen-api-prompts2.cache")

    /**
     * Returns the same instance as moshiConverter.
     */
    val moshi: Moshi get() = moshiConverter

    /**
     * Runs getPrompts and drops the list it returns. Any exception thrown by it reaches the
     * caller.
     */
    suspend fun refreshPrompts() = RefreshPromptsContinuation(this).invoke()

    // Maps each API prompt title to its Android prompt name
    suspend fun fetchRemotePrompts(): Result<List<TranscriptionPrompt>> {
        // A failure from listPrompts passes through as the Result's exception. A title not listed
        // below gets androidKey null.
        return TranscribeRepository.listPrompts().map {
            // Titles match by exact, case-sensitive equality. For example, "tech meeting" in lower
            // case maps to null.
            it.prompts.map {
                TranscriptionPrompt(
                    key = it.key,
                    title = it.title,
                    androidKey = when (it.title) {
                        "Important Questions" -> "TRANS_PROMPT_IMPORTANT_QUESTIONS"
                        "Tech Meeting" -> "TRANS_PROMPT_TECH_MEETING"
                        "Interview" -> "TRANS_PROMPT_INTERVIEW"
                        "Key Discussions" -> "TRANS_PROMPT_KEY_DISCUSSIONS"
                        "Sales Meeting" -> "TRANS_PROMPT_SALES_MEETING"
                        "Lecture Summary" -> "TRANS_PROMPT_LECTURE_SUMMARY"
                        "Next Steps" -> "TRANS_PROMPT_NEXT_STEPS"
                        "Social Post" -> "TRANS_PROMPT_SOCIAL_POST"
                        "Project Update Meeting" -> "TRANS_PROMPT_PROJECT_UPDATE_MEETING"
                        "Action Items" -> "TRANS_PROMPT_ACTION_ITEMS"
                        "Create Notes" -> "TRANS_PROMPT_CREATE_NOTES"
                        "Business Meeting Summary" -> "TRANS_PROMPT_BUSINESS_MEETING_SUMMARY"
                        "Summary Overview" -> "TRANS_PROMPT_SUMMARY_OVERVIEW"
                        "Legal Appointment" -> "TRANS_PROMPT_LEGAL_APPOINTMENT"
                        "Medical Appointment" -> "TRANS_PROMPT_MEDICAL_APPOINTMENT"
                        "Financial Consultation" -> "TRANS_PROMPT_FINANCIAL_CONSULTATION"
                        else -> null
                    }
                )
            }
        }
    }

    override suspend fun transcribeFile(
        file: File,
        language: String?,
        doDiarization: Boolean
    ): Result<Transcription> {
        // The Result from TranscribeRepository is returned unchanged, failures included.
        return TranscribeRepository.transcribe(file, language, doDiarization)
    }

    override suspend fun runLlmSync(
        key: String?,
        customPrompt: String?,
        text: String
    ): Result<String> {
        // If it's a default prompt, do not send the prompt
        val customPrompt = if (key == null) customPrompt else null
        // With a non-null key, only the key and text are sent, even if customPrompt is set. With a
        // null key, customPrompt goes as given. A success is reduced to its response field.
        return TranscribeRepository.runPrompt(key, customPrompt, text).map { it.response }
    }

    suspend fun getPrompts(): List<TranscriptionPrompt>? {
        // First, use cache in memory to avoid multiple api calls
        // But only if it has been refreshed in the last 24 hours
        val promptsCache = cachedPrompts.get()
        // toDays truncates. A cache 23 hours 59 minutes old gives 0 and is used, while one 24
        // hours old gives 1 and forces a fetch.
        if (promptsCache != null
            && TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - promptsCache.timestamp) < 1
        ) {
            logcat(LogPriority.DEBUG) { "Using existing cache for listSummarizePrompts()" }
            return promptsCache.cache
        }

        val promptsFromApi = fetchRemotePrompts()
        val promptsFromApiError = promptsFromApi.exceptionOrNull()
        if (promptsFromApiError != null) {
            // Every failure type is reported except UnknownHostException. The grouped branches all
            // make the same report call, and reporting never stops the fallback below.
            when (promptsFromApiError) {
                is TimeoutException, is SocketTimeoutException -> {
                    ErrorReporter.instance().report(promptsFromApiError)
                }

                // Host resolution failures are not reported
                is UnknownHostException -> {}

                is SSLHandshakeException, is SSLException, is SocketException -> {
                    ErrorReporter.instance().report(promptsFromApiError)
                }

                else -> ErrorReporter.instance().report(promptsFromApiError)
            }
        }

        // Both paths stamp the new cache with the current time and label where the list came from.
        val promptsCacheValue = if (promptsFromApi.isSuccess) {
            PromptsCache(System.currentTimeMillis(), "API", promptsFromApi.getOrThrow())
        } else {
            // The BillingHolder prompts are loaded only when none are held yet. They must be
            // non-null after loading, or the !! throws a NullPointerException out of getPrompts.
            if (BillingHolder.firebasePrompts.get() == null) {
                BillingHolder.loadFirebasePrompts()
            }
            val firebaseCachedPrompts = BillingHolder.firebasePrompts.get()!!
            PromptsCache(System.currentTimeMillis(), "FIREBASE", firebaseCachedPrompts)
        }

        // Update the file cache
        val adapter = moshiConverter.adapter<PromptsCache>(PromptsCache::class.java, Util.NO_ANNOTATIONS, null)
        val buffer = Buffer()
        try {
            // Writing into an in-memory Okio Buffer does no real I/O, so an IOException here is
            // turned into an AssertionError instead of being declared.
            adapter.toJson(JsonWriter.of(buffer), promptsCacheValue)
        } catch (e: IOException) {
            throw AssertionError(e)
        }
        val json = buffer.readUtf8()
        // writeText replaces the whole file with UTF-8 text, so the file holds only the most
        // recently written cache, whichever source it came from.
        cacheFile.writeText(json)

        return promptsCacheValue.cache
    }
}
