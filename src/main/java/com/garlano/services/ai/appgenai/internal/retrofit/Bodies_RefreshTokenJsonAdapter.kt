/*
 * Converts Bodies.RefreshToken to and from a JSON object with Moshi, using one String adapter for
 * both fields. fromJson collects device_udid and refresh_token into nullable locals while it walks
 * the keys, then builds the object after the closing brace. A null value throws at once, and a key
 * that never appears throws at the end. toJson writes both keys in a fixed order.
 */
package com.garlano.services.ai.appgenai.internal.retrofit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class Bodies_RefreshTokenJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Bodies.RefreshToken>() {
    /**
     * Index 0 is device_udid and 1 is refresh_token, matching the when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("device_udid", "refresh_token")

    // Shared by both string properties
    private val deviceUdidAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "deviceUdid")

    override fun fromJson(reader: JsonReader): Bodies.RefreshToken {
        reader.beginObject()
        var deviceUdid: String? = null
        var refreshToken: String? = null

        while (reader.hasNext()) {
            // Unknown keys map to -1 and are skipped along with their values; a duplicate key
            // keeps the last value.
            when (reader.selectName(options)) {
                0 -> deviceUdid = deviceUdidAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deviceUdid", "device_udid", reader)

                1 -> refreshToken = deviceUdidAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("refreshToken", "refresh_token", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A local that is still null here means its key never appeared, because an explicit JSON
        // null would already have thrown.
        return Bodies.RefreshToken(
            deviceUdid = deviceUdid ?: throw Util.missingProperty("deviceUdid", "device_udid", reader),
            refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: Bodies.RefreshToken?) {
        // A null value is rejected; wrap the adapter with nullSafe() to write JSON null.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("device_udid")
        deviceUdidAdapter.toJson(writer, value.deviceUdid)
        writer.name("refresh_token")
        deviceUdidAdapter.toJson(writer, value.refreshToken)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(41) {
            append("GeneratedJsonAdapter(")
            append("Bodies.RefreshToken")
            append(')')
        }
}
