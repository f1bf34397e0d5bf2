/*
 * Defines Moshi-parsed response bodies for prompt listing, synchronous LLM runs, transcription
 * runs and session tokens, with each JSON key named explicitly through @Json. The list and run
 * responses also implement ErrorResponse through their error_code and error_message fields.
 * SessionInfo additionally works out whether its token is still usable and builds the
 * Bearer-prefixed form of it.
 */
package com.garlano.services.ai.appgenai.internal.retrofit

import aiapi.ErrorResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object AITranscribeResponses {

    @JsonClass(generateAdapter = true)
    data class LlmPromptItem(
        @Json(name = "key")
        val key: String,
        @Json(name = "title")
        val title: String
    )

    @JsonClass(generateAdapter = true)
    data class LlmPrompts(
        @Json(name = "error_code")
        override val errorCode: Int,
        @Json(name = "error_message")
        override val errorMessage: String,
        @Json(name = "prompts")
        val prompts: List<LlmPromptItem>
    ) : ErrorResponse

    /**
     * jobId is the only nullable field here, so it may be null or absent in the JSON; a missing
     * non-null field makes the generated adapter fail.
     */
    @JsonClass(generateAdapter = true)
    data class LlmRunSync(
        @Json(name = "error_code")
        override val errorCode: Int,
        @Json(name = "error_message")
        override val errorMessage: String,
        @Json(name = "job_id")
        val jobId: String?,
        @Json(name = "response")
        val response: String,
        @Json(name = "delay_time")
        val delayTime: Float,
        @Json(name = "execution_time")
        val executionTime: Float
    ) : ErrorResponse

    @JsonClass(generateAdapter = true)
    data class SessionInfo(
        @Json(name = "token")
        val token: String,
        @Json(name = "expires_at")
        val expiresAt: String,
        @Json(name = "refresh_token")
        val refreshToken: String,
        @Json(name = "refresh_token_expires_in")
        val refreshTokenExpiresIn: String
    ) {
        /**
         * True only when the token is non-blank, expiresAt parses, and the current time is before
         * that moment; a blank token or an unparseable date gives false.
         */
        val isValid: Boolean get() {
            if (token.isNotBlank()) {
                var expiredAtDate: Date? = null
                try {
                    // A new formatter is built on every read, using the device's default locale,
                    // and it expects six fraction digits followed by an offset.
                    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX", Locale.getDefault())
                    expiredAtDate = sdf.parse(expiresAt)
                } catch (ex: Exception) {
                }
                // Any parse exception was swallowed above, so reaching here with null means the
                // date was unreadable and the session is treated as invalid.
                if (expiredAtDate != null) {
                    val currentDate = Date()
                    return currentDate.before(expiredAtDate)
                } else {
                    return false
                }
            } else {
                return false
            }
        }

        /**
         * Prefixes the raw token with the Bearer scheme, so token abc gives "Bearer abc"; it does
         * not consult isValid.
         */
        val bearerToken: String get() = "Bearer $token"
    }

    @JsonClass(generateAdapter = true)
    data class TranscribeRunSync(
        @Json(name = "error_code")
        override val errorCode: Int,
        @Json(name = "error_message")
        override val errorMessage: String,
        @Json(name = "transcription")
        val transcription: String,
        @Json(name = "delay_time")
        val delayTime: Float,
        @Json(name = "execution_time")
        val executionTime: Float
    ) : ErrorResponse
}
