/*
 * Reads and writes AITranscribeResponses.LlmRunSync, a JSON object with an error code and message,
 * an optional "job_id", a "response" string and two float timings. fromJson gathers each value
 * into a nullable local while scanning and checks the required fields once the object is closed.
 * "job_id" is the only field that may be absent or null; every other field throws on null or when
 * missing. toJson writes all six names in a fixed order.
 */
package com.garlano.services.ai.appgenai.internal.retrofit

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AITranscribeResponses_LlmRunSyncJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AITranscribeResponses.LlmRunSync>() {
  /**
   * The when branches in fromJson rely on this order: index 2 is "job_id" and index 5 is
   * "execution_time".
   */
  private val options: Options = Options.of("error_code", "error_message",
      "job_id", "response", "delay_time", "execution_time")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "errorCode")

  /**
   * Shared by "error_message" and "response", which both decode through this one String adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * Typed as nullable so fromJson can store a JSON null for "job_id" without the null check the
   * other fields get.
   */
  private val jobIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "jobId")

  /**
   * One float adapter serves both timing fields, "delay_time" and "execution_time".
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
      emptySet(), "delayTime")

  override fun fromJson(reader: JsonReader): AITranscribeResponses.LlmRunSync {
    var errorCode: Int? = null
    var errorMessage: String? = null
    var jobId: String? = null
    var response: String? = null
    var delayTime: Float? = null
    var executionTime: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> errorCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorCode",
            "error_code", reader)
        1 -> errorMessage = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("errorMessage", "error_message", reader)
        // There is no Elvis throw here, so a null value and an absent field both leave jobId null,
        // and the constructor takes it as is.
        2 -> jobId = jobIdAdapter.fromJson(reader)
        3 -> response = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("response", "response", reader)
        4 -> delayTime = floatAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("delayTime", "delay_time", reader)
        5 -> executionTime = floatAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("executionTime", "execution_time", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AITranscribeResponses.LlmRunSync(
        errorCode = errorCode ?: throw Util.missingProperty("errorCode", "error_code", reader),
        errorMessage = errorMessage ?: throw Util.missingProperty("errorMessage",
            "error_message", reader),
        jobId = jobId,
        response = response ?: throw Util.missingProperty("response", "response", reader),
        delayTime = delayTime ?: throw Util.missingProperty("delayTime", "delay_time", reader),
        executionTime = executionTime ?: throw Util.missingProperty("executionTime",
            "execution_time", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: AITranscribeResponses.LlmRunSync?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error_code")
    intAdapter.toJson(writer, value_.errorCode)
    writer.name("error_message")
    stringAdapter.toJson(writer, value_.errorMessage)
    writer.name("job_id")
    // A null jobId is handed to the adapter rather than rejected, unlike the null check on the
    // whole value above.
    jobIdAdapter.toJson(writer, value_.jobId)
    writer.name("response")
    stringAdapter.toJson(writer, value_.response)
    writer.name("delay_time")
    floatAdapter.toJson(writer, value_.delayTime)
    writer.name("execution_time")
    floatAdapter.toJson(writer, value_.executionTime)
    writer.endObject()
  }

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("AITranscribeResponses.LlmRunSync")
      append(')')
    }
}
