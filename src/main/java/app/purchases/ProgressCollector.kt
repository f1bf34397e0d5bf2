package app.purchases

import com.garlano.transcribeapp.purchases.model.PurchaseUserProgress
import kotlinx.coroutines.flow.FlowCollector

/** Each stored progress read from the cloud becomes the pending progress and is reconciled. */
object ProgressCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val map = value as? Map<String, Any?> ?: return
        PurchaseManager.pendingProgress = PurchaseUserProgress.fromMap(map)
        PurchaseManager.reconcile()
    }
}
