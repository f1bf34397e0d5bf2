/*
 * Sends audio files to Whisper as multipart uploads and prompts as chat messages over the lazily
 * built API, with body unwrapping each response. Every failure, HTTP errors included, ends as a
 * failed Result from runCatching instead of a throw.
 */
package app.transcribe.prompts

import app.ai.error.ExhaustiveWhenError
import app.groq.GroqApi
import com.garlano.services.ai.groq.retrofit.GroqApiBodies
import com.squareup.moshi.Moshi
import java.io.File
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

/** The "groq" backend: Whisper transcriptions and chat completions through [GroqApi]. */
class TranscriptionFlags(client: OkHttpClient, converterFactory: Moshi) : TranscribeProvider {
    /**
     * Created on the first call, not when the provider is constructed.
     */
    private val api by lazy { ServiceFactory(client, converterFactory, 1).invoke() as GroqApi }

    override val providerName: String
        get() = "Groq"

    override suspend fun transcribeFile(file: File, language: String?, doDiarization: Boolean): Result<Transcription> =
        runCatching {
            val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody(null))
            body(api.transcribe(part, TRANSCRIBE_MODEL.toRequestBody(), language?.toRequestBody()), "Transcribe").text
        }

    override suspend fun runLlmSync(key: String?, customPrompt: String?, text: String): Result<String> =
        runCatching {
            // The custom prompt wins over key as the system message; with neither, only the user
            // message is sent.
            val messages = listOfNotNull(
                (customPrompt ?: key)?.let { GroqApiBodies.Chat.ChatMessage("system", it) },
                GroqApiBodies.Chat.ChatMessage("user", text),
            )
            // first() throws on an empty choices list, and runCatching turns that into a failure.
            body(api.chat(GroqApiBodies.Chat(messages = messages)), "Chat").choices.first().message.content
        }

    private fun <T> body(response: Response<T>, name: String): T =
        response.body() ?: throw ExhaustiveWhenError("$name error HTTP=${response.code()}")

    private companion object {
        const val TRANSCRIBE_MODEL = "whisper-large-v3"
    }
}
