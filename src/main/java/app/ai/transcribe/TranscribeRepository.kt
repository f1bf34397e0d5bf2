package app.ai.transcribe

import app.ai.error.ExhaustiveWhenError
import app.ai.api.AiTranscribeService
import app.ai.session.SessionManager

import com.garlano.services.ai.appgenai.internal.retrofit.AITranscribeResponses
import com.garlano.services.ai.appgenai.internal.retrofit.Bodies

import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import re.h_2

import java.io.File

/**
 * Repository for AI service operations.
 *
 * Wraps three network calls (transcribe, listPrompts, runPrompt) with:
 *   - Lazy session acquisition (stored in [SessionManager])
 *   - Automatic retry on HTTP 401 (expired session)
 *   - Unified Result<T> return type
 *
 * [aiServices] and [sessionManager] must be set before use.
 */
object TranscribeRepository {
    /**
     * Both lateinit properties throw UninitializedPropertyAccessException if read before
     * assignment, and every call below reads them.
     */
    lateinit var aiServices: AiTranscribeService
    lateinit var sessionManager: SessionManager

    /**
     * Receives the cause when the retry session cannot be created; when null, that cause is
     * dropped.
     */
    var errorListener: ((Throwable) -> Unit)? = null

    /**
     * Ensures a valid session exists, creating one if needed.
     * Idempotent — returns immediately if a valid session is already stored.
     */
    suspend fun ensureSession(): Result<AITranscribeResponses.SessionInfo> {
        val current = sessionManager.currentSession()
        // A stored but invalid session is treated like a missing one and replaced.
        return if (current != null && current.isValid) {
            Result.success(current)
        } else {
            sessionManager.newSession(required = false)
        }
    }

    /**
     * Fetches available LLM prompts from the AI service.
     *
     * Implements the 3-phase recovery pattern:
     * 1. Try with current session
     * 2. On HTTP 401: refresh session, retry
     * 3. On second failure: give up
     *
     * @return Result containing the available prompts, or error
     */
    suspend fun listPrompts(): Result<AITranscribeResponses.LlmPrompts> {
        val session = ensureSession()
        // A session failure is returned unchanged, and no network call is made.
        session.exceptionOrNull()?.let { return Result.failure(it) }

        var response =
            runCatching {
                // Unlike runPrompt and transcribe, an exception thrown by the call becomes a
                // failure here instead of propagating.
                aiServices.getPrompts(session.getOrThrow().bearerToken)
            }.getOrElse { return Result.failure(it) }

        // Retry on 401 (session expired)
        if (!response.raw().isSuccessful && response.raw().code == 401) {
            sessionManager.refreshSession()
            // Here the new session is required; if it cannot be made, the caller gets a generic
            // failure and the cause only reaches errorListener.
            val retrySession = sessionManager.newSession(required = true)
            retrySession.exceptionOrNull()?.let {
                errorListener?.invoke(it)
                // The code in this message is always 401, taken from the first response.
                return Result.failure(ExhaustiveWhenError("List prompts error 1 HTTP=${response.raw().code}"))
            }

            response =
                runCatching {
                    aiServices.getPrompts(retrySession.getOrThrow().bearerToken)
                }.getOrElse { return Result.failure(it) }

            // After the single retry, any non-success code, including a second 401, ends the call.
            if (!response.raw().isSuccessful) {
                return Result.failure(ExhaustiveWhenError("List prompts error 2 HTTP=${response.raw().code}"))
            }
        }

        val body = response.body() ?: return Result.failure(ExhaustiveWhenError("getPrompts() returned null response"))
        // A successful HTTP reply can still carry a service error; any nonzero errorCode becomes a
        // failure, and h_2.v must return non-null for it.
        return if (body.errorCode != 0) {
            Result.failure(h_2.v(body)!!)
        } else {
            Result.success(body)
        }
    }

    /**
     * Runs a prompt.
     *
     * Implements the 3-phase recovery pattern (same as listPrompts).
     *
     * @param promptKey The key of the prompt to run
     * @param prompt The prompt text
     * @param text The text to process
     * @return Result containing the LLM response, or error
     */
    suspend fun runPrompt(
        promptKey: String?,
        prompt: String?,
        text: String,
    ): Result<AITranscribeResponses.LlmRunSync> {
        val session = ensureSession()
        session.exceptionOrNull()?.let { return Result.failure(it) }

        val body = Bodies.LlmRunSync(promptKey = promptKey, prompt = prompt, text = text)
        // Exceptions from runLlm propagate to the caller; the same request body is reused for the
        // retry.
        var response = aiServices.runLlm(session.getOrThrow().bearerToken, body)

        // Retry on 401 (session expired)
        if (!response.raw().isSuccessful && response.raw().code == 401) {
            sessionManager.refreshSession()
            val retrySession = sessionManager.newSession(required = true)
            retrySession.exceptionOrNull()?.let {
                errorListener?.invoke(it)
                return Result.failure(ExhaustiveWhenError("Prompt error 1 HTTP=${response.raw().code}"))
            }

            response = aiServices.runLlm(retrySession.getOrThrow().bearerToken, body)

            if (!response.raw().isSuccessful) {
                return Result.failure(ExhaustiveWhenError("Prompt error 2 HTTP=${response.raw().code}"))
            }
        }

        val responseBody = response.body() ?: return Result.failure(ExhaustiveWhenError("Prompt returned null response"))
        return if (responseBody.errorCode != 0) {
            Result.failure(h_2.v(responseBody)!!)
        } else {
            Result.success(responseBody)
        }
    }

    /**
     * Transcribes an audio file.
     *
     * Implements the 3-phase recovery pattern (same as runPrompt).
     *
     * @param file The audio file to transcribe (local path)
     * @param promptText Prompt to guide transcription; required unless [skipPrompt] is set
     * @param skipPrompt If true, transcribe without prompt
     * @return Result containing the transcription text, or error
     */
    suspend fun transcribe(
        file: File,
        promptText: String?,
        skipPrompt: Boolean,
    ): Result<String> {
        val session = ensureSession()
        session.exceptionOrNull()?.let { return Result.failure(it) }

        val mediaType = null
        // A null media type sends the part without a Content-Type header.
        val fileBody = file.asRequestBody(mediaType)
        val audioFilePart = MultipartBody.Part.createFormData("uploaded_file", file.name, fileBody)

        // Throws NullPointerException when skipPrompt is false and promptText is null.
        val actualPromptText = if (skipPrompt) null else promptText!!

        var response =
            aiServices.transcribeFile(
                session.getOrThrow().bearerToken,
                audioFilePart,
                actualPromptText,
            )

        // Retry on 401 (session expired)
        if (!response.raw().isSuccessful && response.raw().code == 401) {
            sessionManager.refreshSession()
            val retrySession = sessionManager.newSession(required = true)
            retrySession.exceptionOrNull()?.let {
                errorListener?.invoke(it)
                return Result.failure(ExhaustiveWhenError("Transcribe error 1 HTTP=${response.raw().code}"))
            }

            // The same part is sent again, so the file must still exist for the retry.
            response =
                aiServices.transcribeFile(
                    retrySession.getOrThrow().bearerToken,
                    audioFilePart,
                    actualPromptText,
                )

            if (!response.raw().isSuccessful) {
                return Result.failure(ExhaustiveWhenError("Transcribe error 2 HTTP=${response.raw().code}"))
            }
        }

        val body = response.body() ?: return Result.failure(ExhaustiveWhenError("Transcribe returned null response"))
        return if (body.errorCode != 0) {
            Result.failure(h_2.v(body)!!)
        } else {
            Result.success(body.transcription)
        }
    }
}
