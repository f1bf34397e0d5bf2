/*
 * Holds one prompt's three JSON fields, of which only title is non-null, and can be passed as a
 * Java Serializable.
 */
package com.garlano.services.ai.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class TranscriptionPrompt(
    @Json(name = "key")
    val key: String?,

    @Json(name = "title")
    val title: String,

    @Json(name = "androidKey")
    val androidKey: String?,
) : Serializable
