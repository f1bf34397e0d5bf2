/*
 * Writes a user's purchase progress under android/userProgress, keyed by userKey. The record is
 * built first and the sign-in checks run after it. A missing user returns silently, and a missing
 * uid or userKey logs at debug level and returns.
 */
package app.purchases

import app.database.writeUserProgress
import logging.LogQueue
import app.userprogress.LogNotifier
import app.userprogress.UserProgressSync
import com.garlano.transcribeapp.purchases.model.PurchaseUserProgress
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

suspend fun syncUserProgress(progress: PurchaseUserProgress) {
    val data: Map<String, Any?> = mapOf(
        "isSubscriptionActive" to progress.subscriptionActive,
        "consumedTranscriptionSeconds" to progress.consumedTranscriptionSeconds,
        "expirationDate" to SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(progress.subscriptionExpirationDate),
        "v2_startDateOfFreePlan" to progress.startDateOfFreePlan?.let {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }.format(it)
        },
        "activeSubscriptions" to progress.activeSubscriptions.joinToString(separator = "::")
    )
    if (UserProgressSync.auth.currentUser == null) return
    if (UserProgressSync.auth.currentUser?.uid == null) {
        // Debug-level (3) message for every listener that accepts it.
        val executor = LogQueue.executor
        if (executor != null) {
            val listeners = LogQueue.listeners.filter { 3 >= it.minPriority }
            if (listeners.isNotEmpty()) {
                executor.execute(LogNotifier(listeners, 5))
            }
        }
        return
    }
    val uid = UserProgressSync.userKey
    if (uid == null) {
        val executor = LogQueue.executor
        if (executor != null) {
            val listeners = LogQueue.listeners.filter { 3 >= it.minPriority }
            if (listeners.isNotEmpty()) {
                executor.execute(LogNotifier(listeners, 6))
            }
        }
        return
    }
    UserProgressSync.database.child("android").child("userProgress").writeUserProgress(uid, data)
}
