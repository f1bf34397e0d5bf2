/*
 * Reads and writes AITranscribeResponses.SessionInfo, a JSON object of four required string
 * fields: a token, its expiry, a refresh token and the refresh token's expiry. The expiry values
 * stay as raw strings, and nothing in this adapter parses them as dates or numbers. One string
 * adapter serves all four fields in both directions.
 */
package com.garlano.services.ai.appgenai.internal.retrofit

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AITranscribeResponses_SessionInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AITranscribeResponses.SessionInfo>() {
  /**
   * selectName returns the position in this list, so index 3 maps to "refresh_token_expires_in" in
   * the when below. Reordering the names without the branches would swap fields.
   */
  private val options: Options = Options.of("token", "expires_at",
      "refresh_token", "refresh_token_expires_in")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "token")

  override fun fromJson(reader: JsonReader): AITranscribeResponses.SessionInfo {
    var token: String? = null
    var expiresAt: String? = null
    var refreshToken: String? = null
    var refreshTokenExpiresIn: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
            "token", reader)
        1 -> expiresAt = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("expiresAt", "expires_at", reader)
        2 -> refreshToken = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("refreshToken", "refresh_token", reader)
        3 -> refreshTokenExpiresIn = stringAdapter.fromJson(reader) ?: throw
            // The camelCase name is what the exception reports as the property, and the snake_case
            // one is the JSON name.
            Util.unexpectedNull("refreshTokenExpiresIn", "refresh_token_expires_in", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is reached only after endObject, and the first absent field in argument order throws.
    // For example, an object with only "token" fails on "expiresAt".
    return AITranscribeResponses.SessionInfo(
        token = token ?: throw Util.missingProperty("token", "token", reader),
        expiresAt = expiresAt ?: throw Util.missingProperty("expiresAt", "expires_at", reader),
        refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token",
            reader),
        refreshTokenExpiresIn = refreshTokenExpiresIn ?: throw
            Util.missingProperty("refreshTokenExpiresIn", "refresh_token_expires_in", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: AITranscribeResponses.SessionInfo?) {
    // Writing a null SessionInfo throws, so callers that need null must use the nullSafe() wrapper
    // named in the message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("expires_at")
    stringAdapter.toJson(writer, value_.expiresAt)
    writer.name("refresh_token")
    stringAdapter.toJson(writer, value_.refreshToken)
    writer.name("refresh_token_expires_in")
    stringAdapter.toJson(writer, value_.refreshTokenExpiresIn)
    writer.endObject()
  }

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("AITranscribeResponses.SessionInfo")
      append(')')
    }
}
