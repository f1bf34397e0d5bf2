/*
 * Converts a transcription result between JSON and Transcription with Moshi: the text string plus
 * the x_groq object read as a map of string keys to string values. fromJson requires both keys and
 * ignores others; toJson writes text then x_groq.
 */
package com.garlano.services.ai.groq.retrofit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GroqApiResponses_TranscriptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GroqApiResponses.Transcription>() {
    private val options: JsonReader.Options = JsonReader.Options.of("text", "x_groq")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")

    /**
     * The map type is built with Types.newParameterizedType so Moshi sees the String key and value
     * types at runtime, which erasure would otherwise hide.
     */
    private val mapAdapter: JsonAdapter<Map<String, String>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
            emptySet(), "xGroq")

    override fun fromJson(reader: JsonReader): GroqApiResponses.Transcription {
        var text: String? = null
        var xGroq: Map<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> text = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("text", "text", reader)
                // A JSON null for x_groq throws right away; an empty object gives an empty map and
                // passes.
                1 -> xGroq = mapAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("xGroq", "x_groq", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing text or x_groq key fails here; the error names both the property and its JSON
        // key.
        return GroqApiResponses.Transcription(
                text ?: throw Util.missingProperty("text", "text", reader),
                xGroq ?: throw Util.missingProperty("xGroq", "x_groq", reader)
            )
    }

    override fun toJson(writer: JsonWriter, value_: GroqApiResponses.Transcription?) {
        // Writing a null value throws; nullSafe() wraps the adapter to emit JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("x_groq")
        mapAdapter.toJson(writer, value_.xGroq)
        writer.endObject()
    }

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("GroqApiResponses.Transcription").append(')')
    }
}
