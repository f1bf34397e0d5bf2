/*
 * Reads and writes the chat response object with Moshi: an id string and a list of choice objects,
 * each list element handled by the adapter Moshi supplies for the choice type. Both fields are
 * required on read, and toJson emits them in fixed order.
 */
package com.garlano.services.ai.groq.retrofit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GroqApiResponses_ChatJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GroqApiResponses.Chat>() {
    /**
     * Index 0 matches id and 1 matches choices; selectName yields -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "choices")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val choicesAdapter: JsonAdapter<List<GroqApiResponses.Chat.ChoiceObject>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            GroqApiResponses.Chat.ChoiceObject::class.java), emptySet(), "choices")

    override fun fromJson(reader: JsonReader): GroqApiResponses.Chat {
        var id: String? = null
        var choices: List<GroqApiResponses.Chat.ChoiceObject>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for id or choices throws at once; a repeated key overwrites the
                // earlier value.
                0 -> id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> choices = choicesAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("choices", "choices", reader)
                -1 -> {
                    // Unrecognised keys are skipped together with their values, so extra response
                    // fields are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys never seen leave their locals null, which raises a missing-property error here
        // rather than building a partial object.
        return GroqApiResponses.Chat(
                id ?: throw Util.missingProperty("id", "id", reader),
                choices ?: throw Util.missingProperty("choices", "choices", reader)
            )
    }

    override fun toJson(writer: JsonWriter, value_: GroqApiResponses.Chat?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("choices")
        choicesAdapter.toJson(writer, value_.choices)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("GroqApiResponses.Chat")
                .append(')')
    }
}
