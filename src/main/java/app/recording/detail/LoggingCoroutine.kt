package app.recording.detail

import app.billing.BillingHolder
import logging.LogQueue as LogDispatcher
import logging.LogTask
import logging.logTag
import com.garlano.transcribeapp.TranscribeApp
import kotlinx.coroutines.CoroutineScope

internal suspend fun LoggingCoroutine(scope: CoroutineScope): List<TabPrompt> {
    val billingManager = TranscribeApp.instance
    val billingClient = billingManager.aiDataSource
    val result = billingClient.loadTabPrompts()
    val error = result.exceptionOrNull()
    if (error != null) {
        // Chỉ gửi log tới các logger chấp nhận mức ERROR (6)
        val executor = LogDispatcher.executor
        if (executor != null) {
            // Only loggers whose minPriority is at most 6 get the error; nothing is queued without
            // executor or loggers.
            val loggers = LogDispatcher.loggers.filter { 6 >= it.minPriority }
            if (loggers.isNotEmpty()) {
                executor.execute(LogTask(loggers, logTag(scope), error, 5))
            }
        }
    }
    // Nếu thành công, trả về kết quả, nếu null (thất bại), lấy danh sách mặc định (DefaultWebAccess) trả về
    val cached = result.getOrNull()
    // On failure returns the default list, initializing BillingHolder first when unset; throws if
    // it stays null.
    if (cached == null) {
        val defaultWebAccess = BillingHolder.firebasePrompts
        if (defaultWebAccess.get() == null) {
            BillingHolder.loadFirebasePrompts()
        }
        return defaultWebAccess.get()!!
    }
    return cached
}
