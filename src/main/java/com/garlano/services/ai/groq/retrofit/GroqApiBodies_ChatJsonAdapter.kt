/*
 * Converts the chat payload to and from JSON with Moshi. fromJson reads model and messages through
 * adapters built once from the Moshi instance and notes in a bit mask whether model appeared; that
 * mask picks the constructor, so an absent model takes its declared default. toJson writes both
 * keys in fixed order.
 */
package com.garlano.services.ai.groq.retrofit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

class GroqApiBodies_ChatJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GroqApiBodies.Chat>() {
    /**
     * Key order here fixes the indices selectName returns: 0 for model, 1 for messages, -1 for any
     * other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("model", "messages")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "model")

    private val messagesAdapter: JsonAdapter<List<GroqApiBodies.Chat.ChatMessage>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            GroqApiBodies.Chat.ChatMessage::class.java), emptySet(), "messages")

    /**
     * Constructor taking a defaults mask, looked up by reflection on first need and reused;
     * Volatile makes a stored handle visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<GroqApiBodies.Chat>? = null

    override fun fromJson(reader: JsonReader): GroqApiBodies.Chat {
        var model: String? = null
        var messages: List<GroqApiBodies.Chat.ChatMessage>? = null
        // Bit 0 set means model still needs its default; starting at -1 sets every bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    model = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("model", "model", reader)
                    // Clears bit 0: 0xffffffff xor 1 is -2, and -1 and -2 is -2, the value the
                    // branch below tests for.
                    mask0 = mask0 and (0xffffffff.toInt() xor 0x1)
                }
                1 -> messages = messagesAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("messages", "messages", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // "model" was read: call the primary constructor; otherwise use the defaults constructor.
        if (mask0 == 0xfffffffe.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return GroqApiBodies.Chat(
                        model as String,
                        messages ?: throw Util.missingProperty("messages", "messages", reader)
                    )
        } else {
            // Passes model as null with bit 0 still set in mask0, so the called constructor
            // substitutes the default model; the trailing null fills the marker parameter.
            val localConstructor: Constructor<GroqApiBodies.Chat> = this.constructorRef ?:
                GroqApiBodies.Chat::class.java.getDeclaredConstructor(String::class.java,
                    List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            return localConstructor.newInstance(
                    model,
                    messages ?: throw Util.missingProperty("messages", "messages", reader),
                    mask0,
                    null
                )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GroqApiBodies.Chat?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("model")
        stringAdapter.toJson(writer, value_.model)
        writer.name("messages")
        messagesAdapter.toJson(writer, value_.messages)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("GroqApiBodies.Chat").append(')')
    }
}
