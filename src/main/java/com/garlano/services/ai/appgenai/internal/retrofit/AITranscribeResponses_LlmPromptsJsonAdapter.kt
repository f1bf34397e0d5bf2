/*
 * Reads and writes AITranscribeResponses.LlmPrompts, a JSON object holding an int "error_code", a
 * string "error_message" and a "prompts" array. The array goes through a list adapter obtained
 * from Moshi for LlmPromptItem, so each element follows that item adapter's own rules. All three
 * fields are required in both directions, and unknown fields are skipped.
 */
package com.garlano.services.ai.appgenai.internal.retrofit

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AITranscribeResponses_LlmPromptsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AITranscribeResponses.LlmPrompts>() {
  private val options: Options = Options.of("error_code", "error_message",
      "prompts")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "errorCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * Types.newParameterizedType builds the List<LlmPromptItem> type at runtime, because a class
   * literal alone cannot carry the element type.
   */
  private val promptListAdapter: JsonAdapter<List<AITranscribeResponses.LlmPromptItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      AITranscribeResponses.LlmPromptItem::class.java), emptySet(), "prompts")

  override fun fromJson(reader: JsonReader): AITranscribeResponses.LlmPrompts {
    var errorCode: Int? = null
    var errorMessage: String? = null
    var prompts: List<AITranscribeResponses.LlmPromptItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> errorCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorCode",
            "error_code", reader)
        1 -> errorMessage = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("errorMessage", "error_message", reader)
        // A null "prompts" value throws, but an empty array [] is accepted and yields an empty
        // list.
        2 -> prompts = promptListAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("prompts", "prompts", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested arrays or objects, so the reader
          // stays aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing-field checks run here in parameter order. An object lacking both "error_code" and
    // "prompts" reports only "errorCode".
    return AITranscribeResponses.LlmPrompts(
        errorCode = errorCode ?: throw Util.missingProperty("errorCode", "error_code", reader),
        errorMessage = errorMessage ?: throw Util.missingProperty("errorMessage",
            "error_message", reader),
        prompts = prompts ?: throw Util.missingProperty("prompts", "prompts", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: AITranscribeResponses.LlmPrompts?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error_code")
    intAdapter.toJson(writer, value_.errorCode)
    writer.name("error_message")
    stringAdapter.toJson(writer, value_.errorMessage)
    writer.name("prompts")
    promptListAdapter.toJson(writer, value_.prompts)
    writer.endObject()
  }

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("AITranscribeResponses.LlmPrompts")
      append(')')
    }
}
