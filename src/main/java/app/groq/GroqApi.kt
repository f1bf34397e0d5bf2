/*
 * Retrofit suspend endpoints that return the raw Response, so a non-2xx status reaches the caller
 * instead of throwing.
 */
package app.groq

import com.garlano.services.ai.groq.retrofit.GroqApiBodies
import com.garlano.services.ai.groq.retrofit.GroqApiResponses
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/** Groq's OpenAI-compatible chat and audio transcription calls. */
interface GroqApi {
    @POST("v1/chat/completions")
    suspend fun chat(@Body body: GroqApiBodies.Chat): Response<GroqApiResponses.Chat>

    /**
     * Sends the audio file part plus the text parts "model" and "language". Retrofit leaves out
     * the language part when it is null.
     */
    @Multipart
    @POST("v1/audio/transcriptions")
    suspend fun transcribe(
        @Part file: MultipartBody.Part,
        @Part("model") model: RequestBody,
        @Part("language") language: RequestBody?,
    ): Response<GroqApiResponses.Transcription>
}
