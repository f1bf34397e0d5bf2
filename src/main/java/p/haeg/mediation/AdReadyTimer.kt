package p.haeg.mediation

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Runs the deferred check of a ready ad: [schedule] hands the ad's info to [onReady] (with ready = false) after the
 * delay, at most [maxDelayMs]; a newer schedule or [cancel] drops the pending one. [wasHandled] tells if that info
 * was already handed on.
 */
class AdReadyTimer(
    private val scheduler: ScheduledExecutorService,
    private val onReady: (Any?, Boolean) -> Unit,
    private val maxDelayMs: Long
) {
    private var pending: ScheduledFuture<*>? = null
    @Volatile
    private var handled: Any? = null

    @Synchronized
    fun schedule(info: Any?, delayMs: Long) {
        pending?.cancel(false)
        pending = scheduler.schedule({
            handled = info
            onReady(info, false)
        }, delayMs.coerceAtMost(maxDelayMs), TimeUnit.MILLISECONDS)
    }

    @Synchronized
    fun cancel() {
        pending?.cancel(false)
        pending = null
    }

    fun wasHandled(info: Any?): Boolean = info != null && handled === info
}
