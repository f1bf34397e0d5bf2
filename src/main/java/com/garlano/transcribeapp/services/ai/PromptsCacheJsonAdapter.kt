/*
 * Moshi adapter for PromptsCache that reads and writes an object with the keys timestamp, origin
 * and prompts, with "prompts" mapped to the cache property. fromJson matches keys through a
 * pre-built Options table, collects each value in a nullable local, skips unknown keys, and throws
 * on an explicit null or a missing key. toJson writes the same three keys in a fixed order and
 * refuses a null value.
 */
package com.garlano.transcribeapp.services.ai

import com.garlano.services.ai.model.TranscriptionPrompt
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PromptsCacheJsonAdapter(moshi: Moshi) : JsonAdapter<PromptsCache>() {
    /**
     * The order here fixes the indices that selectName returns (0 timestamp, 1 origin, 2 prompts),
     * and the branches in fromJson rely on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("timestamp", "origin", "prompts")

    /**
     * The field-name argument is what Moshi's error messages use for this property.
     */
    private val timestampAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet<Annotation>(), "timestamp")
    private val originAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "origin")

    /**
     * A parameterized type is needed because List<TranscriptionPrompt> loses its element type at
     * runtime.
     */
    private val promptsAdapter: JsonAdapter<List<TranscriptionPrompt>> = moshi.adapter(Types.newParameterizedType(List::class.java, TranscriptionPrompt::class.java), emptySet<Annotation>(), "cache")

    override fun fromJson(reader: JsonReader): PromptsCache {
        reader.beginObject()
        var timestamp: Long? = null
        var origin: String? = null
        var cache: List<TranscriptionPrompt>? = null
        while (reader.hasNext()) {
            // -1 means the name matched none of the options and has not been consumed.
            val i: Int = reader.selectName(options)
            if (i != -1) {
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            continue
                        }
                        cache = promptsAdapter.fromJson(reader)
                        if (cache == null) {
                            // For "prompts": null the exception names both the property cache and
                            // the JSON key prompts.
                            val unexpectedNullException = Util.unexpectedNull("cache", "prompts", reader)
                            throw unexpectedNullException
                        }
                        continue
                    }

                    origin = originAdapter.fromJson(reader)
                    if (origin == null) {
                        val unexpectedNullException = Util.unexpectedNull("origin", "origin", reader)
                        throw unexpectedNullException
                    }
                    continue
                }

                timestamp = timestampAdapter.fromJson(reader)
                if (timestamp == null) {
                    val unexpectedNullException = Util.unexpectedNull("timestamp", "timestamp", reader)
                    throw unexpectedNullException
                }
                continue
            }
            // An unknown key such as "version": 3 has its name and value skipped, so extra fields
            // are ignored.
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()

        // A repeated key keeps its last value, since each read overwrites the local.
        if (timestamp == null) {
            val missingPropertyException = Util.missingProperty("timestamp", "timestamp", reader)
            throw missingPropertyException
        }

        if (origin == null) {
            val missingPropertyException2 = Util.missingProperty("origin", "origin", reader)
            throw missingPropertyException2
        }
        if (cache == null) {
            val missingPropertyException3 = Util.missingProperty("cache", "prompts", reader)
            throw missingPropertyException3
        }
        return PromptsCache(timestamp, origin, cache)
    }

    override fun toJson(
        writer: JsonWriter,
        value: PromptsCache?
    ) {
        if (value == null) {
            // The plain adapter cannot write null; wrapping it with nullSafe() turns null into a
            // JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("timestamp")
        timestampAdapter.toJson(writer, value.timestamp)
        writer.name("origin")
        originAdapter.toJson(writer, value.origin)
        writer.name("prompts")
        promptsAdapter.toJson(writer, value.cache)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 34 equals the length of the appended text, so the builder never grows.
        val sb = StringBuilder(34)
        sb.append("GeneratedJsonAdapter(PromptsCache)")
        return sb.toString()
    }
}
