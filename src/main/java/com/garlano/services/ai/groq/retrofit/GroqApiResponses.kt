package com.garlano.services.ai.groq.retrofit

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class GroqApiResponses {

    /**
     * Every field is required. A missing or null id, choices, index, message, finish_reason, role
     * or content fails the whole parse.
     */
    @JsonClass(generateAdapter = true)
    data class Chat(
        @Json(name = "id") val id: String,
        @Json(name = "choices") val choices: List<ChoiceObject>
    ) {
        /**
         * finishReason maps to the snake_case key finish_reason in both reading and writing.
         */
        @JsonClass(generateAdapter = true)
        data class ChoiceObject(
            @Json(name = "index") val index: Int,
            @Json(name = "message") val message: MessageObject,
            @Json(name = "finish_reason") val finishReason: String,
        )
        @JsonClass(generateAdapter = true)
        data class MessageObject(
            @Json(name = "role") val role: String,
            @Json(name = "content") val content: String
        )
    }

    /**
     * Data class for the response of the transcription endpoint.
     * @param text The transcription of the audio.
     * @param xGroq Additional information about the transcription.
     */
    @JsonClass(generateAdapter = true)
    data class Transcription(
        @Json(name = "text") val text: String,
        @Json(name = "x_groq") val xGroq: Map<String, String>,
    )

}
