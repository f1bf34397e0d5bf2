/*
 * Converts Bodies.LlmRunSync to and from a JSON object with Moshi. fromJson walks the keys, maps
 * each one to an index through options and reads its value with one of two String adapters taken
 * from the supplied Moshi. It builds the object only after the closing brace, once it knows
 * whether text was seen. toJson writes the three keys in a fixed order.
 */
package com.garlano.services.ai.appgenai.internal.retrofit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class Bodies_LlmRunSyncJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Bodies.LlmRunSync>() {
    /**
     * selectName returns a position in this list, so 0 is prompt_key, 1 is prompt and 2 is text;
     * reordering the names means reordering the when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("prompt_key", "prompt", "text")

    // Shared by the two nullable string properties
    private val promptKeyAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "promptKey")

    private val textAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "text")

    override fun fromJson(reader: JsonReader): Bodies.LlmRunSync {
        reader.beginObject()
        var promptKey: String? = null
        var prompt: String? = null
        var text: String? = null

        while (reader.hasNext()) {
            // An unknown key gives -1 and is skipped with its value; a repeated key overwrites the
            // earlier one, so the last value wins.
            when (reader.selectName(options)) {
                0 -> promptKey = promptKeyAdapter.fromJson(reader)
                1 -> prompt = promptKeyAdapter.fromJson(reader)
                // A JSON null for text fails here, while a missing text key fails only after
                // endObject.
                2 -> text = textAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Bodies.LlmRunSync(
            promptKey = promptKey,
            prompt = prompt,
            text = text ?: throw Util.missingProperty("text", "text", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: Bodies.LlmRunSync?) {
        if (value == null) {
            // A null value is rejected rather than written as JSON null; callers who need null
            // wrap the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("prompt_key")
        promptKeyAdapter.toJson(writer, value.promptKey)
        writer.name("prompt")
        promptKeyAdapter.toJson(writer, value.prompt)
        writer.name("text")
        textAdapter.toJson(writer, value.text)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(")
            append("Bodies.LlmRunSync")
            append(')')
        }
}
