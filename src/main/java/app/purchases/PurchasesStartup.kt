/*
 * Starts purchase handling. It installs the update listener, restores purchases for an identified
 * user with no active subscription, and marks PurchaseManager started. It then collects the
 * signed-in user's stored progress into ProgressCollector, suspending while that flow runs and
 * returning at once when the flow is empty.
 */
package app.purchases

import android.content.Context
import app.init.AppSupport
import logging.LogQueue
import app.sessions.handler.PreferenceNames
import app.userprogress.LogNotifier
import app.userprogress.UserProgressSync
import app.userprogress.progressFlow
import com.revenuecat.purchases.Purchases
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

suspend fun startPurchases() {
    Purchases.sharedInstance.updatedCustomerInfoListener = CustomerInfoUpdateListener()
    val appUserID = Purchases.sharedInstance.currentConfiguration.appUserID
    if (!appUserID.isNullOrBlank() && !PurchaseManager.progress.subscriptionActive) {
        // The restore reports through PurchaseCallback(1), which logs its outcome, and the
        // preference flag is written straight away rather than when the restore result arrives.
        Purchases.sharedInstance.restorePurchases(PurchaseCallback(1))
        with(AppSupport.application.getSharedPreferences(PreferenceNames.defaultName(AppSupport.application), Context.MODE_PRIVATE).edit()) {
            putBoolean("com.appgen.billing.has_restored_purchases", true)
            apply()
        }
    }
    // Readiness is read before started is set, and a sync that is not ready is retried after a
    // delay.
    val isReady = UserProgressSync.isReadyToSync()
    PurchaseManager.started.set(true)
    if (!isReady) {
        UserProgressSync.syncAfterDelay()
    }
    // Progress is read from android/userProgress by userKey only for a signed-in user whose uid
    // and userKey are both set. Otherwise an empty flow is used, with a debug log when uid or
    // userKey is missing.
    val stateFlow: Flow<Any?> = if (UserProgressSync.auth.currentUser != null) {
        if (UserProgressSync.auth.currentUser?.uid == null) {
            // Debug-level (3) message for every listener that accepts it.
            val executor = LogQueue.executor
            if (executor != null) {
                val listeners = LogQueue.listeners.filter { 3 >= it.minPriority }
                if (listeners.isNotEmpty()) {
                    executor.execute(LogNotifier(listeners, 3))
                }
            }
            emptyFlow()
        } else {
            val uid = UserProgressSync.userKey
            if (uid == null) {
                val executor = LogQueue.executor
                if (executor != null) {
                    val listeners = LogQueue.listeners.filter { 3 >= it.minPriority }
                    if (listeners.isNotEmpty()) {
                        executor.execute(LogNotifier(listeners, 4))
                    }
                }
                emptyFlow()
            } else {
                UserProgressSync.database.child("android").child("userProgress").progressFlow(uid)
            }
        }
    } else {
        emptyFlow()
    }

    stateFlow.collect(ProgressCollector)
}
