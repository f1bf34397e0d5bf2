/*
 * Holds a user's subscription and free-plan usage state. It is read either from a cloud map
 * through fromMap or through Moshi with the adapter that the JsonClass annotation enables. DEFAULT
 * is the fallback when nothing is stored. withFreePlanStart returns an updated copy and leaves the
 * original unchanged.
 */
package com.garlano.transcribeapp.purchases.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@JsonClass(generateAdapter = true)
data class PurchaseUserProgress(
    val isCloudData: Boolean,
    @Json(name = "isSubscriptionActive") val isSubscriptionActive: Boolean,
    @Json(name = "consumedTranscriptionSeconds") val consumedTranscriptionSeconds: Int,
    @Json(name = "expirationDate") val subscriptionExpirationDate: Date,
    @Json(name = "v2_startDateOfFreePlan") val v2StartDateOfFreePlan: Date?,
    @Json(name = "activeSubscriptions") val activeSubscriptions: Set<String>
) {
    /**
     * When isSubscribed is true, the free-plan start becomes serverStartDate and the used seconds
     * reset to 0; when it is false, the copy equals this object. Example: usedSeconds 300 with
     * isSubscribed true gives usedSeconds 0.
     */
    fun withFreePlanStart(isSubscribed: Boolean, serverStartDate: Date): PurchaseUserProgress
            = copy(
        v2StartDateOfFreePlan = if (isSubscribed) serverStartDate else v2StartDateOfFreePlan,
        consumedTranscriptionSeconds = if (isSubscribed) 0 else consumedTranscriptionSeconds
    )

    /**
     * Read-only aliases over the constructor properties that add no logic.
     */
    val subscriptionActive: Boolean get() = isSubscriptionActive
    val cloudData: Boolean get() = isCloudData
    val startDateOfFreePlan: Date? get() = v2StartDateOfFreePlan
    val usedSeconds: Int get() = consumedTranscriptionSeconds

    companion object {
        /**
         * The progress as stored in the cloud (the map syncUserProgress writes); a missing map
         * throws, so the caller falls back to the default.
         */
        @JvmStatic
        fun fromMap(map: Map<String, Any?>?): PurchaseUserProgress {
            requireNotNull(map) { "No stored progress" }
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
            // The quoted Z is only literal text, so it is the UTC zone that makes parsed times
            // UTC. A malformed date string makes parse throw.
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            // isCloudData is always true here, unlike in DEFAULT. Absent or wrongly typed entries
            // fall back to false, 0, Date(0), null or an empty set. Numbers are read through
            // Number, so 90.0 becomes 90. activeSubscriptions is one string split on "::", so
            // "a::b::" gives {a, b} and "" gives an empty set.
            return PurchaseUserProgress(
                isCloudData = true,
                isSubscriptionActive = map["isSubscriptionActive"] as? Boolean ?: false,
                consumedTranscriptionSeconds = (map["consumedTranscriptionSeconds"] as? Number)?.toInt() ?: 0,
                subscriptionExpirationDate = (map["expirationDate"] as? String)?.let { format.parse(it) } ?: Date(0),
                v2StartDateOfFreePlan = (map["v2_startDateOfFreePlan"] as? String)?.let { format.parse(it) },
                activeSubscriptions = (map["activeSubscriptions"] as? String)?.split("::")?.filter { it.isNotEmpty() }?.toSet()
                    ?: emptySet()
            )
        }

        /**
         * Fallback progress: not from the cloud, no subscription, zero seconds used, expiry at the
         * epoch and no free-plan start.
         */
        @JvmField
        val DEFAULT = PurchaseUserProgress(
            isCloudData = false,
            isSubscriptionActive = false,
            consumedTranscriptionSeconds = 0,
            subscriptionExpirationDate = Date(0),
            v2StartDateOfFreePlan = null,
            activeSubscriptions = emptySet()
        )
    }
}
