/*
 * Reads and writes AITranscribeResponses.TranscribeRunSync, a JSON object with an int error code,
 * a string error message, a "transcription" string and two float timings. fromJson keeps a
 * nullable local per field while scanning names. It then builds the result after endObject and
 * throws for any field left unset. All five fields are required and none may be null. toJson emits
 * the five names in the same order as options.
 */
package com.garlano.services.ai.appgenai.internal.retrofit

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AITranscribeResponses_TranscribeRunSyncJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AITranscribeResponses.TranscribeRunSync>() {
  /**
   * Index order is 0 "error_code", 1 "error_message", 2 "transcription", 3 "delay_time", 4
   * "execution_time", and the when branches match these numbers.
   */
  private val options: Options = Options.of("error_code", "error_message",
      "transcription", "delay_time", "execution_time")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "errorCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * Serves both "delay_time" and "execution_time".
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
      emptySet(), "delayTime")

  override fun fromJson(reader: JsonReader): AITranscribeResponses.TranscribeRunSync {
    var errorCode: Int? = null
    var errorMessage: String? = null
    var transcription: String? = null
    var delayTime: Float? = null
    var executionTime: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> errorCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorCode",
            "error_code", reader)
        1 -> errorMessage = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("errorMessage", "error_message", reader)
        // An empty string "" passes, since only null is rejected here.
        2 -> transcription = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("transcription", "transcription", reader)
        3 -> delayTime = floatAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("delayTime", "delay_time", reader)
        4 -> executionTime = floatAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("executionTime", "execution_time", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the name and then the value keeps the reader positioned on the next key, even
          // when the unknown value is a nested object.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing fields are checked only here, after the whole object is read. A field that is
    // present but null fails earlier, during the scan, with the unexpectedNull error instead.
    return AITranscribeResponses.TranscribeRunSync(
        errorCode = errorCode ?: throw Util.missingProperty("errorCode", "error_code", reader),
        errorMessage = errorMessage ?: throw Util.missingProperty("errorMessage",
            "error_message", reader),
        transcription = transcription ?: throw Util.missingProperty("transcription",
            "transcription", reader),
        delayTime = delayTime ?: throw Util.missingProperty("delayTime", "delay_time", reader),
        executionTime = executionTime ?: throw Util.missingProperty("executionTime",
            "execution_time", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: AITranscribeResponses.TranscribeRunSync?) {
    // Rejects a null result object outright, and the message points callers to nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error_code")
    intAdapter.toJson(writer, value_.errorCode)
    writer.name("error_message")
    stringAdapter.toJson(writer, value_.errorMessage)
    writer.name("transcription")
    stringAdapter.toJson(writer, value_.transcription)
    writer.name("delay_time")
    floatAdapter.toJson(writer, value_.delayTime)
    writer.name("execution_time")
    floatAdapter.toJson(writer, value_.executionTime)
    writer.endObject()
  }

  /**
   * Capacity 61 matches the label length exactly: 21 for "GeneratedJsonAdapter(", 39 for the type
   * name and 1 for ")".
   */
  override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("AITranscribeResponses.TranscribeRunSync")
      append(')')
    }
}
