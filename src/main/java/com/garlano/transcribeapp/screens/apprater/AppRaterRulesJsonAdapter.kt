/*
 * Converts AppRaterRules to and from JSON with Moshi, mapping snake_case keys to camelCase
 * properties. fromJson reads each of the seven known keys into a nullable local, skips any others,
 * and then passes all seven to the constructor, so every key is required. toJson writes the same
 * seven keys in the same order, so its output reads back through fromJson. Only Boolean and Int
 * values occur, so two sub-adapters cover all fields.
 */
package com.garlano.transcribeapp.screens.apprater

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppRaterRulesJsonAdapter(moshi: Moshi) : JsonAdapter<AppRaterRules>() {
    /**
     * The indexes 0 to 6 from selectName follow this order. Reordering keys here without
     * reordering the when branches would store values in the wrong fields. The key
     * show_after_recording_num feeds the property showAfterRecordingsNum.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
            "show_after_share", "show_after_add_favorite", 
            "show_after_recording_min", "show_after_prompts_num",
            "show_after_recording_num", "show_after_session_num",
            "show_again_after_session_count"
    )

    /**
     * Shared by the two boolean flags.
     */
    @JvmField
    val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!,
            emptySet(), "showAfterShare")
    /**
     * Shared by all five integer thresholds.
     */
    @JvmField
    val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(),
            "showAfterRecordingMin")

    /**
     * A JSON null for any key throws unexpectedNull. A key that never appears throws
     * missingProperty after endObject. Example: {"show_after_share": true} on its own fails on
     * show_after_add_favorite, the first missing key checked.
     */
    override fun fromJson(reader: JsonReader): AppRaterRules {
        reader.beginObject()
        var showAfterShare: Boolean? = null
        var showAfterAddFavorite: Boolean? = null
        var showAfterRecordingMin: Int? = null
        var showAfterPromptsNum: Int? = null
        var showAfterRecordingsNum: Int? = null
        var showAfterSessionNum: Int? = null
        var showAgainAfterSessionCount: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> if (booleanAdapter.fromJson(reader).also { showAfterShare = it } == null) {
                    throw Util.unexpectedNull("showAfterShare",  
                            "show_after_share", reader)
                }
                1 -> if (booleanAdapter.fromJson(reader).also { showAfterAddFavorite = it } == null) {
                    throw Util.unexpectedNull("showAfterAddFavorite",  
                            "show_after_add_favorite", reader)
                }
                2 -> if (intAdapter.fromJson(reader).also { showAfterRecordingMin = it } == null) {
                    throw Util.unexpectedNull("showAfterRecordingMin",  
                            "show_after_recording_min", reader)
                }
                3 -> if (intAdapter.fromJson(reader).also { showAfterPromptsNum = it } == null) {
                    throw Util.unexpectedNull("showAfterPromptsNum",  
                            "show_after_prompts_num", reader)
                }
                4 -> if (intAdapter.fromJson(reader).also { showAfterRecordingsNum = it } == null) {
                    throw Util.unexpectedNull("showAfterRecordingsNum",  
                            "show_after_recording_num", reader)
                }
                5 -> if (intAdapter.fromJson(reader).also { showAfterSessionNum = it } == null) {
                    throw Util.unexpectedNull("showAfterSessionNum",  
                            "show_after_session_num", reader)
                }
                6 -> if (intAdapter.fromJson(reader).also { showAgainAfterSessionCount = it } == null) {
                    throw Util.unexpectedNull("showAgainAfterSessionCount",  
                            "show_again_after_session_count", reader)
                }
            }
        }
        reader.endObject()
        // The arguments are positional, so their order must follow the AppRaterRules constructor
        // parameters. The missing-property checks also run in this order, so the first absent key
        // in this list is the one reported.
        return AppRaterRules(
            showAfterShare ?: throw Util.missingProperty("showAfterShare", "show_after_share", reader),
            showAfterAddFavorite ?: throw Util.missingProperty("showAfterAddFavorite", 
                    "show_after_add_favorite", reader),
            showAfterRecordingMin ?: throw Util.missingProperty("showAfterRecordingMin", 
                    "show_after_recording_min", reader),
            showAfterPromptsNum ?: throw Util.missingProperty("showAfterPromptsNum", 
                    "show_after_prompts_num", reader),
            showAfterRecordingsNum ?: throw Util.missingProperty("showAfterRecordingsNum", 
                    "show_after_recording_num", reader),
            showAfterSessionNum ?: throw Util.missingProperty("showAfterSessionNum", 
                    "show_after_session_num", reader),
            showAgainAfterSessionCount ?: throw Util.missingProperty("showAgainAfterSessionCount", 
                    "show_again_after_session_count", reader)
        )
    }

    /**
     * Throws on a null value instead of writing JSON null. All seven keys are always written.
     */
    override fun toJson(writer: JsonWriter, value_: AppRaterRules?) {
        val it = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("show_after_share")
        booleanAdapter.toJson(writer, it.showAfterShare)
        writer.name("show_after_add_favorite")
        booleanAdapter.toJson(writer, it.showAfterAddFavorite)
        writer.name("show_after_recording_min")
        intAdapter.toJson(writer, it.showAfterRecordingMin)
        writer.name("show_after_prompts_num")
        intAdapter.toJson(writer, it.showAfterPromptsNum)
        writer.name("show_after_recording_num")
        intAdapter.toJson(writer, it.showAfterRecordingsNum)
        writer.name("show_after_session_num")
        intAdapter.toJson(writer, it.showAfterSessionNum)
        writer.name("show_again_after_session_count")
        intAdapter.toJson(writer, it.showAgainAfterSessionCount)
        writer.endObject()
    }

    /**
     * 35 is the exact length of GeneratedJsonAdapter(AppRaterRules), which is 21 + 13 + 1
     * characters.
     */
    override fun toString(): String = StringBuilder(35)
            .append("GeneratedJsonAdapter(").append("AppRaterRules").append(')')
            .toString()
}
