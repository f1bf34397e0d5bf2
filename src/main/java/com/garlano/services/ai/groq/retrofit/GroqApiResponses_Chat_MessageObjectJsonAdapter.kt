/*
 * Converts a message's role and content between JSON and MessageObject with Moshi. Both fields are
 * strings, so one String adapter reads and writes each of them; fromJson accepts the keys in any
 * order, skips unknown ones, and requires both to be present and non-null.
 */
package com.garlano.services.ai.groq.retrofit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GroqApiResponses_Chat_MessageObjectJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GroqApiResponses.Chat.MessageObject>() {
    private val options: JsonReader.Options = JsonReader.Options.of("role", "content")

    /**
     * The name passed here is role, yet the same adapter is reused for content.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "role")

    override fun fromJson(reader: JsonReader): GroqApiResponses.Chat.MessageObject {
        var role: String? = null
        var content: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> role = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("role", "role", reader)
                // A repeated key overwrites the earlier value, so the last role or content in the
                // object wins.
                1 -> content = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("content", "content", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object such as {"role":"user"} without content reaches here with content null and
        // fails with a missing-property error.
        return GroqApiResponses.Chat.MessageObject(
                role ?: throw Util.missingProperty("role", "role", reader),
                content ?: throw Util.missingProperty("content", "content", reader)
            )
    }

    override fun toJson(writer: JsonWriter, value_: GroqApiResponses.Chat.MessageObject?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("role")
        stringAdapter.toJson(writer, value_.role)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.endObject()
    }

    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("GroqApiResponses.Chat.MessageObject").append(')')
    }
}
