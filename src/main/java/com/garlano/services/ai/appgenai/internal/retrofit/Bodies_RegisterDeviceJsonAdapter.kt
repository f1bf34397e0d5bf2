/*
 * Converts Bodies.RegisterDevice to and from a JSON object with Moshi. Reading walks the object
 * key by key: options turns each known name into an index, and the when branch for that index
 * reads the value with either the Int adapter or the single shared String adapter into a nullable
 * local. After endObject, every local must be non-null or missingProperty is thrown, so all ten
 * keys are required. An explicit JSON null fails earlier, at the key itself. Writing emits the ten
 * keys in the same order as options.
 */
package com.garlano.services.ai.appgenai.internal.retrofit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class Bodies_RegisterDeviceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Bodies.RegisterDevice>() {
    /**
     * The positions here are the indices selectName returns, so platform is 0 and
     * reporting_app_version is 9. Adding, removing or moving a name means renumbering the when
     * branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "platform",
            "os_version",
            "device_brand",
            "device_manufacturer",
            "device_model",
            "device_udid",
            "install_date",
            "language",
            "reporting_app_name",
            "reporting_app_version",
        )

    /**
     * The only non-String field, platform, has its own Int adapter.
     */
    private val platformAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "platform")

    /**
     * One String adapter serves all nine string fields, both when reading and when writing.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "osVersion")

    override fun fromJson(reader: JsonReader): Bodies.RegisterDevice {
        reader.beginObject()
        // Each local starts as null and becomes non-null only when its key is read, which lets the
        // final step tell a missing key from one that was present.
        var platform: Int? = null
        var osVersion: String? = null
        var deviceBrand: String? = null
        var deviceManufacturer: String? = null
        var deviceModel: String? = null
        var deviceUdid: String? = null
        var installDate: String? = null
        var language: String? = null
        var reportingAppName: String? = null
        var reportingAppVersion: String? = null

        while (reader.hasNext()) {
            // For example, {"platform": 1, "extra": true, ...} reads platform through branch 0,
            // and extra gives -1 and is skipped with its value. If a key appears twice, the later
            // value overwrites the earlier one.
            when (reader.selectName(options)) {
                // A JSON null here throws unexpectedNull with both the Kotlin name and the JSON
                // key, so errors point at the wire field.
                0 -> platform = platformAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("platform", "platform", reader)

                1 -> osVersion = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("osVersion", "os_version", reader)

                2 -> deviceBrand = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deviceBrand", "device_brand", reader)

                3 -> deviceManufacturer = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deviceManufacturer", "device_manufacturer", reader)

                4 -> deviceModel = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deviceModel", "device_model", reader)

                5 -> deviceUdid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deviceUdid", "device_udid", reader)

                6 -> installDate = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("installDate", "install_date", reader)

                7 -> language = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("language", "language", reader)

                8 -> reportingAppName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("reportingAppName", "reporting_app_name", reader)

                9 -> reportingAppVersion = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("reportingAppVersion", "reporting_app_version", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each ?: checks one required key in declaration order, so with several keys missing only
        // the first, platform before os_version and so on, is reported.
        return Bodies.RegisterDevice(
            platform = platform ?: throw Util.missingProperty("platform", "platform", reader),
            osVersion = osVersion ?: throw Util.missingProperty("osVersion", "os_version", reader),
            deviceBrand = deviceBrand ?: throw Util.missingProperty("deviceBrand", "device_brand", reader),
            deviceManufacturer = deviceManufacturer ?: throw Util.missingProperty(
                "deviceManufacturer",
                "device_manufacturer",
                reader,
            ),
            deviceModel = deviceModel ?: throw Util.missingProperty("deviceModel", "device_model", reader),
            deviceUdid = deviceUdid ?: throw Util.missingProperty("deviceUdid", "device_udid", reader),
            installDate = installDate ?: throw Util.missingProperty("installDate", "install_date", reader),
            language = language ?: throw Util.missingProperty("language", "language", reader),
            reportingAppName = reportingAppName ?: throw Util.missingProperty(
                "reportingAppName",
                "reporting_app_name",
                reader,
            ),
            reportingAppVersion = reportingAppVersion ?: throw Util.missingProperty(
                "reportingAppVersion",
                "reporting_app_version",
                reader,
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value: Bodies.RegisterDevice?) {
        // A null value is rejected rather than written as JSON null; callers who need null wrap
        // the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in declaration order, and every one is written because no field is
        // nullable.
        writer.beginObject()
        writer.name("platform")
        platformAdapter.toJson(writer, value.platform)
        writer.name("os_version")
        stringAdapter.toJson(writer, value.osVersion)
        writer.name("device_brand")
        stringAdapter.toJson(writer, value.deviceBrand)
        writer.name("device_manufacturer")
        stringAdapter.toJson(writer, value.deviceManufacturer)
        writer.name("device_model")
        stringAdapter.toJson(writer, value.deviceModel)
        writer.name("device_udid")
        stringAdapter.toJson(writer, value.deviceUdid)
        writer.name("install_date")
        stringAdapter.toJson(writer, value.installDate)
        writer.name("language")
        stringAdapter.toJson(writer, value.language)
        writer.name("reporting_app_name")
        stringAdapter.toJson(writer, value.reportingAppName)
        writer.name("reporting_app_version")
        stringAdapter.toJson(writer, value.reportingAppVersion)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(43) {
            append("GeneratedJsonAdapter(")
            append("Bodies.RegisterDevice")
            append(')')
        }
}
