package com.garlano.transcribeapp.purchases.model

import json.Json
import json.JsonClass
import java.util.Date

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
     * Only a subscribed user is reset. For example, 540 consumed seconds become 0 and the start
     * date becomes serverStartDate. Otherwise the copy equals this object.
     */
    fun withFreePlanStart(isSubscribed: Boolean, serverStartDate: Date): PurchaseUserProgress
            = copy(
        v2StartDateOfFreePlan = if (isSubscribed) serverStartDate else v2StartDateOfFreePlan,
        consumedTranscriptionSeconds = if (isSubscribed) 0 else consumedTranscriptionSeconds
    )

    companion object {
        // Date(0) is the epoch, so the default expiration always lies in the past.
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
