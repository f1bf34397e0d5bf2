package p.haeg.mediation

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Looks for a value (an SDK's player or web view, which appears some time after the ad shows) again
 * and again, each wait [PollerConfig.delayMultiplier] times the last, until it is found or the
 * timeout has passed; then hands it, or null, to the result callback once. [cancel] stops it
 * without a callback.
 */
class DynamicPoller<T> private constructor(private val job: Job) {

    fun cancel() {
        job.cancel()
    }

    val isActive: Boolean
        get() = job.isActive

    companion object {
        private const val MIN_DELAY_MS = 50L

        @JvmStatic
        fun <T> start(config: PollerConfig, lookup: () -> T?, onResult: (T?) -> Unit): DynamicPoller<T> {
            val job = config.scope.launch(config.pollDispatcher) {
                val started = System.currentTimeMillis()
                var wait = config.initialDelayMs.coerceAtLeast(0)
                var found: T? = null
                while (true) {
                    delay(wait)
                    found = runCatching { lookup() }.onFailure { ErrorLogger.log(it) }.getOrNull()
                    if (found != null || System.currentTimeMillis() - started >= config.timeoutMs) break
                    wait = (wait.coerceAtLeast(MIN_DELAY_MS) * config.delayMultiplier.coerceAtLeast(1.0)).toLong()
                }
                ErrorLogger.log("${config.name ?: "poller"} ${if (found != null) "found its value" else "timed out"} after ${System.currentTimeMillis() - started} ms")
                withContext(config.resultDispatcher) { onResult(found) }
            }
            return DynamicPoller(job)
        }
    }
}
