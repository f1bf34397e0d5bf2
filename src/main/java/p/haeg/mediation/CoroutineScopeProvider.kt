/*
 * Creates coroutine scopes that run on Dispatchers.Default under a SupervisorJob, so one failing
 * child does not cancel its siblings. mainScope and ioScope build a new scope on every read.
 * defaultScope is created once, on first read, and then shared.
 */
package p.haeg.mediation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

internal object CoroutineScopeProvider {
    private val scopeLazy: Lazy<CoroutineScope> = lazy { createScope() }

    fun createScope(): CoroutineScope {
        return CoroutineScope(
            SupervisorJob() + Dispatchers.Default + ScopeContext.create()
        )
    }

    fun cancelScope(scope: CoroutineScope?) {
        if (scope != null && scope.isActive) {
            // If defaultScope is cancelled here it stays cancelled, because the lazy keeps
            // returning the same instance.
            scope.cancel(null)
        }
    }

    val mainScope: CoroutineScope
        get() = createScope()

    val ioScope: CoroutineScope
        get() = createScope()

    val defaultScope: CoroutineScope // reuse instead of creating new
        get() = scopeLazy.value
}
