/*
 * Converts PurchaseUserProgress to and from JSON with Moshi, using one sub-adapter per value type.
 * fromJson walks the object once and stores each known key in a nullable local. It then builds the
 * object and throws if a required key was absent. toJson writes all six keys in a fixed order
 * under the same names that fromJson reads, so its output reads back. The JSON key expirationDate
 * maps to the subscriptionExpirationDate property.
 */
package com.garlano.transcribeapp.purchases.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter as JsonWriter2
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions
import com.squareup.moshi.internal.Util as Util2
import java.util.Date

class PurchaseUserProgressJsonAdapter(moshi: Moshi) : JsonAdapter<PurchaseUserProgress>() {
    /**
     * The key order sets the indexes selectName returns, so it must match the when branches 0 to 5
     * in fromJson.
     */
    @JvmField
    val options: JsonReaderOptions = JsonReaderOptions.of(
            "isCloudData", "isSubscriptionActive",
            "consumedTranscriptionSeconds", "expirationDate", "v2_startDateOfFreePlan",
            "activeSubscriptions"
    )

    /**
     * One boolean adapter serves both isCloudData and isSubscriptionActive.
     */
    @JvmField
    val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!,
            emptySet(), "isCloudData")
    @JvmField
    val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
            emptySet(), "consumedTranscriptionSeconds")
    /**
     * Date has no built-in Moshi adapter, so the Moshi passed in must supply one or constructing
     * this adapter fails. Both date adapters ask for the same Date type and differ only in how
     * their results are checked.
     */
    @JvmField
    val dateAdapter = moshi.adapter<Date>(Date::class.java, emptySet(),
            "subscriptionExpirationDate")
    @JvmField
    val nullableDateAdapter = moshi.adapter<Date?>(Date::class.java,
            emptySet(), "v2StartDateOfFreePlan")
    @JvmField
    val stringSetAdapter = moshi.adapter<Set<String>>(Types.newParameterizedType(Set::class.java,
            String::class.java), emptySet(), "activeSubscriptions")

    /**
     * Each required field throws unexpectedNull for an explicit JSON null and missingProperty if
     * its key never appears. The error names the property first and then the JSON key. If a key
     * repeats, the later value wins.
     */
    override fun fromJson(reader: JsonReader): PurchaseUserProgress {
        reader.beginObject()
        var cloudData: Boolean? = null
        var isSubscriptionActive: Boolean? = null
        var consumedTranscriptionSeconds: Int? = null
        var expirationDate: Date? = null
        var v2StartDateOfFreePlan: Date? = null
        var activeSubscriptions: Set<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> if (booleanAdapter.fromJson(reader).also { cloudData = it } == null) {
                    throw Util2.unexpectedNull("isCloudData", "isCloudData",
                            reader)
                }
                1 -> if (booleanAdapter.fromJson(reader).also { isSubscriptionActive = it } == null) {
                    throw Util2.unexpectedNull("isSubscriptionActive", 
                            "isSubscriptionActive", reader)
                }
                2 -> if (intAdapter.fromJson(reader).also { consumedTranscriptionSeconds = it } == null) {
                    throw Util2.unexpectedNull("consumedTranscriptionSeconds", 
                            "consumedTranscriptionSeconds", reader)
                }
                3 -> if (dateAdapter.fromJson(reader).also { expirationDate = it } == null) {
                    throw Util2.unexpectedNull("subscriptionExpirationDate",  
                            "expirationDate", reader)
                }
                // This is the only optional field, and a JSON null or a missing key both leave it
                // null.
                4 -> {
                    v2StartDateOfFreePlan = nullableDateAdapter.fromJson(reader)
                }
                5 -> if (stringSetAdapter.fromJson(reader).also { activeSubscriptions = it } == null) {
                    throw Util2.unexpectedNull("activeSubscriptions",  
                            "activeSubscriptions", reader)
                }
            }
        }
        reader.endObject()
        return PurchaseUserProgress(
            isCloudData = cloudData ?: throw Util2.missingProperty("isCloudData", "isCloudData", reader),
            isSubscriptionActive = isSubscriptionActive ?: throw Util2.missingProperty("isSubscriptionActive",
                    "isSubscriptionActive", reader),
            consumedTranscriptionSeconds = consumedTranscriptionSeconds ?: throw Util2.missingProperty(
                    "consumedTranscriptionSeconds", "consumedTranscriptionSeconds", reader),
            subscriptionExpirationDate = expirationDate ?: throw Util2.missingProperty("subscriptionExpirationDate", 
                    "expirationDate", reader),
            v2StartDateOfFreePlan = v2StartDateOfFreePlan,
            activeSubscriptions = activeSubscriptions ?: throw Util2.missingProperty("activeSubscriptions", 
                    "activeSubscriptions", reader)
        )
    }

    /**
     * Writes the keys in constructor order. isCloudData is written too, so an object that came
     * from the cloud keeps its flag on a round trip.
     */
    override fun toJson(writer: JsonWriter2, value_: PurchaseUserProgress?) {
        val it = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("isCloudData")
        booleanAdapter.toJson(writer, it.isCloudData)
        writer.name("isSubscriptionActive")
        booleanAdapter.toJson(writer, it.isSubscriptionActive)
        writer.name("consumedTranscriptionSeconds")
        intAdapter.toJson(writer, it.consumedTranscriptionSeconds)
        writer.name("expirationDate")
        dateAdapter.toJson(writer, it.subscriptionExpirationDate)
        writer.name("v2_startDateOfFreePlan")
        nullableDateAdapter.toJson(writer, it.v2StartDateOfFreePlan)
        writer.name("activeSubscriptions")
        stringSetAdapter.toJson(writer, it.activeSubscriptions)
        writer.endObject()
    }

    /**
     * 42 is the exact length of GeneratedJsonAdapter(PurchaseUserProgress), which is 21 + 20 + 1
     * characters.
     */
    override fun toString(): String = StringBuilder(42)
            .append("GeneratedJsonAdapter(").append("PurchaseUserProgress").append(')')
            .toString()
}
