/*
 * Declares the JSON request bodies as Moshi data classes grouped inside Bodies. Each @Json name
 * fixes the snake_case key used on the wire, and Moshi looks up the matching Bodies_*JsonAdapter
 * class by name to read and write each one.
 */
package com.garlano.services.ai.appgenai.internal.retrofit

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class Bodies {
    /**
     * Every field is non-null, so the adapter rejects a body where any of the ten keys is missing
     * or null.
     */
    @JsonClass(generateAdapter = true)
    data class RegisterDevice(
        @Json(name = "platform") val platform: Int,
        @Json(name = "os_version") val osVersion: String,
        @Json(name = "device_brand") val deviceBrand: String,
        @Json(name = "device_manufacturer") val deviceManufacturer: String,
        @Json(name = "device_model") val deviceModel: String,
        @Json(name = "device_udid") val deviceUdid: String,
        @Json(name = "install_date") val installDate: String,
        @Json(name = "language") val language: String,
        @Json(name = "reporting_app_name") val reportingAppName: String,
        @Json(name = "reporting_app_version") val reportingAppVersion: String,
    )

    /**
     * Both fields are required and non-null.
     */
    @JsonClass(generateAdapter = true)
    data class RefreshToken(
        @Json(name = "device_udid") val deviceUdid: String,
        @Json(name = "refresh_token") val refreshToken: String,
    )

    /**
     * Only text is required; promptKey and prompt may be absent or null in JSON and then stay
     * null.
     */
    @JsonClass(generateAdapter = true)
    data class LlmRunSync(
        @Json(name = "prompt_key") val promptKey: String?,
        @Json(name = "prompt") val prompt: String?,
        @Json(name = "text") val text: String,
    )
}
