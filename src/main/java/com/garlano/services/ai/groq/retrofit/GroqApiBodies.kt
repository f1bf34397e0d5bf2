/*
 * Defines a chat payload: a model name with a default value and a list of role/content messages,
 * each field tied to a JSON key.
 */
package com.garlano.services.ai.groq.retrofit

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class GroqApiBodies {

    @JsonClass(generateAdapter = true)
    data class Chat(
        @Json(name = "model") val model: String = "llama-3.1-70b-versatile",
        @Json(name = "messages") val messages: List<ChatMessage>
    ) {
        data class ChatMessage(
            @Json(name = "role") val role: String,
            @Json(name = "content") val content: String
        )
    }

}
