/*
 * Maps one choice entry of the chat response between JSON and ChoiceObject with Moshi. fromJson
 * collects index, message and finish_reason in any order, passing message to the adapter Moshi
 * returns for MessageObject, and builds the object only once all three are present. toJson writes
 * them back under the same JSON names, so finishReason round-trips as finish_reason.
 */
package com.garlano.services.ai.groq.retrofit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GroqApiResponses_Chat_ChoiceObjectJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GroqApiResponses.Chat.ChoiceObject>() {
    /**
     * Positions here are the indices tested below: index 0, message 1, finish_reason 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("index", "message", "finish_reason")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "index")

    private val messageObjectAdapter: JsonAdapter<GroqApiResponses.Chat.MessageObject> =
            moshi.adapter(GroqApiResponses.Chat.MessageObject::class.java, emptySet(), "message")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "finishReason")

    override fun fromJson(reader: JsonReader): GroqApiResponses.Chat.ChoiceObject {
        // Nullable locals mark fields not yet seen; index is boxed so absence can be told apart
        // from 0.
        var index: Int? = null
        var message: GroqApiResponses.Chat.MessageObject? = null
        var finishReason: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> index = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("index", "index", reader)
                1 -> message = messageObjectAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("message", "message", reader)
                // Errors name both the Kotlin property and the JSON key, since they differ for
                // this field.
                2 -> finishReason = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("finishReason", "finish_reason", reader)
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the input, for example a choice lacking finish_reason, fails here with
        // a missing-property error.
        return GroqApiResponses.Chat.ChoiceObject(
                index ?: throw Util.missingProperty("index", "index", reader),
                message ?: throw Util.missingProperty("message", "message", reader),
                finishReason ?: throw Util.missingProperty("finishReason", "finish_reason", reader)
            )
    }

    override fun toJson(writer: JsonWriter, value_: GroqApiResponses.Chat.ChoiceObject?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("index")
        intAdapter.toJson(writer, value_.index)
        writer.name("message")
        messageObjectAdapter.toJson(writer, value_.message)
        writer.name("finish_reason")
        stringAdapter.toJson(writer, value_.finishReason)
        writer.endObject()
    }

    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("GroqApiResponses.Chat.ChoiceObject").append(')')
    }
}
