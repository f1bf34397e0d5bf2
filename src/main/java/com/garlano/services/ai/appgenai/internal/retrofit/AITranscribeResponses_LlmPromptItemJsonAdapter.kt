/*
 * Reads and writes AITranscribeResponses.LlmPromptItem as a JSON object with two required string
 * fields, "key" and "title". fromJson scans the object once and collects the values into locals.
 * It builds the item only after endObject, so a missing field is reported then rather than
 * mid-scan. toJson writes both fields in a fixed order.
 */
package com.garlano.services.ai.appgenai.internal.retrofit

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AITranscribeResponses_LlmPromptItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AITranscribeResponses.LlmPromptItem>() {
  /**
   * Position in this list is the index that selectName returns: 0 is "key" and 1 is "title". The
   * when branches in fromJson depend on that order.
   */
  private val options: Options = Options.of("key", "title")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "key")

  override fun fromJson(reader: JsonReader): AITranscribeResponses.LlmPromptItem {
    var key: String? = null
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws at once. A repeated "key" overwrites the earlier value.
        0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key",
            "key", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
            "title", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AITranscribeResponses.LlmPromptItem(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: AITranscribeResponses.LlmPromptItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }

  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("AITranscribeResponses.LlmPromptItem")
      append(')')
    }
}
