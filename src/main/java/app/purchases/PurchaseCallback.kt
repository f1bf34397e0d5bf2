/*
 * Handles the result of a customer-info request, with behaviour picked by mode. Mode 0 stores the
 * received info in PurchaseManager and reconciles, and it ignores errors. Any other mode only
 * queues a log task and posts RecordingEvent, on both success and error.
 */
package app.purchases

import logging.LogQueue
import app.recording.RecordingEvent
import app.util.AppInfoHelper
import app.work.BackgroundTask
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import org.greenrobot.eventbus.EventBus

class PurchaseCallback(val mode: Int) : ReceiveCustomerInfoCallback {
    override fun onError(error: PurchasesError) {
        when (mode) {
            0 -> {}
            else -> {
                // Error-level (6) message for every listener that accepts it.
                val executor = LogQueue.executor
                if (executor != null) {
                    // A listener accepts a message when its minPriority is at most the level, so a
                    // listener with minPriority 4 gets this message but not the debug one below.
                    // Nothing is queued when logging has no executor or no listener qualifies.
                    val listeners = LogQueue.listeners.filter { 6 >= it.minPriority }
                    if (listeners.isNotEmpty()) {
                        val tag = AppInfoHelper.tagFor(this)
                        executor.execute(BackgroundTask(listeners, tag, error))
                    }
                }
                EventBus.getDefault().post(RecordingEvent)
            }
        }
    }

    override fun onReceived(customerInfo: CustomerInfo) {
        when (mode) {
            0 -> {
                PurchaseManager.customerInfo = customerInfo
                PurchaseManager.reconcile()
            }
            else -> {
                // Debug-level (3) message for every listener that accepts it.
                val executor = LogQueue.executor
                if (executor != null) {
                    val listeners = LogQueue.listeners.filter { 3 >= it.minPriority }
                    if (listeners.isNotEmpty()) {
                        val tag = AppInfoHelper.tagFor(this)
                        executor.execute(PurchaseLogTask(2, tag, listeners))
                    }
                }
                EventBus.getDefault().post(RecordingEvent)
            }
        }
    }
}
