package p.haeg.mediation

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * How a [DynamicPoller] looks for a value: the delay before its first look, how long it keeps looking
 * (ms), the factor each next delay grows by, where it runs (looks on [pollDispatcher], the result
 * handed on [resultDispatcher]), and the names it logs its outcome under.
 */
class PollerConfig(
    val initialDelayMs: Long,
    val timeoutMs: Long,
    val delayMultiplier: Double,
    val scope: CoroutineScope,
    val pollDispatcher: CoroutineDispatcher,
    val resultDispatcher: CoroutineDispatcher,
    val statsKey: String?,
    val name: String?,
) {
    /** Looks on Default and hands the result on Main. */
    constructor(initialDelayMs: Long, timeoutMs: Long, delayMultiplier: Double, scope: CoroutineScope, statsKey: String?, name: String?) :
        this(initialDelayMs, timeoutMs, delayMultiplier, scope, Dispatchers.Default, Dispatchers.Main, statsKey, name)
}
