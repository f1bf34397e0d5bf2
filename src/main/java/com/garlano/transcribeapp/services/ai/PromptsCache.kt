/*
 * Holds transcription prompts with a timestamp and an origin string; the list is stored in JSON
 * under "prompts".
 */
package com.garlano.transcribeapp.services.ai

import com.garlano.services.ai.model.TranscriptionPrompt
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class PromptsCache(
    @Json(name = "timestamp")
    val timestamp: Long,
    @Json(name = "origin")
    val origin: String,
    @Json(name = "prompts")
    val cache: List<TranscriptionPrompt>,
) : Serializable
