/*
 * Retrofit resolves these paths against the base URL of the Retrofit instance. Each call returns
 * the raw Response, so callers must check the status and body themselves.
 */
package app.ai.api

import com.garlano.services.ai.appgenai.internal.retrofit.AITranscribeResponses
import com.garlano.services.ai.appgenai.internal.retrofit.Bodies
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/** Prompt and transcription calls of the appgen AI service; each takes "Bearer <token>". */
interface AiTranscribeService {
    /**
     * Fetches the available prompts; there is no body, only the bearer header.
     */
    @GET("llm-prompts")
    suspend fun getPrompts(@Header("Authorization") bearer: String): Response<AITranscribeResponses.LlmPrompts>

    /**
     * Runs a prompt and waits for its result; the body is serialized by the Retrofit converter.
     */
    @POST("llm-run-sync")
    suspend fun runLlm(
        @Header("Authorization") bearer: String,
        @Body body: Bodies.LlmRunSync,
    ): Response<AITranscribeResponses.LlmRunSync>

    /**
     * A multipart upload in which the file part carries its own name and media type; Retrofit
     * leaves out the prompt part when it is null.
     */
    @Multipart
    @POST("transcribe-run-sync")
    suspend fun transcribeFile(
        @Header("Authorization") bearer: String,
        @Part file: MultipartBody.Part,
        @Part("prompt") prompt: String?,
    ): Response<AITranscribeResponses.TranscribeRunSync>
}
