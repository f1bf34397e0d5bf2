package purchasesync

import com.garlano.transcribeapp.purchases.model.PurchaseUserProgress
import com.revenuecat.purchases.CustomerInfo
import logging.LogLevel2
import logging.LogQueue
import logging.logTag

/**
 * The progress with the subscription state of the customer info. A user whose subscription has
 * just started gets a fresh quota from the info's request date.
 */
fun mergeProgress(progress: PurchaseUserProgress, info: CustomerInfo): PurchaseUserProgress {
    val active = info.activeSubscriptions
    val merged = progress.copy(
        isSubscriptionActive = active.isNotEmpty(),
        activeSubscriptions = active,
        subscriptionExpirationDate = info.latestExpirationDate ?: progress.subscriptionExpirationDate,
    )
    val newSubscription = active.isNotEmpty() && !progress.activeSubscriptions.containsAll(active)
    return merged.withFreePlanStart(newSubscription, info.requestDate)
}

/** Logs that the progress read from the cloud was merged with the customer info. */
fun applyPendingProgress(pending: PurchaseUserProgress, info: CustomerInfo) {
    val executor = LogQueue.executor ?: return
    val loggers = LogQueue.loggers.filter { LogLevel2.DEBUG.priorityInt >= it.minPriority }
    if (loggers.isEmpty()) return
    val message = "Applied cloud progress ${pending.consumedTranscriptionSeconds}s to ${info.originalAppUserId}"
    executor.execute { loggers.forEach { it.log(LogLevel2.DEBUG, logTag(pending), message) } }
}
