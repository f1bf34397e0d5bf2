package p.haeg.mediation

import Ne.D_2
import Ne.F_2
import Ne.Q_2
import k4.q_2

internal object CoroutineScopeProvider {
    private val scopeLazy: Lazy<D_2> = lazy { createScope() }

    private fun createScope(): D_2 {
        return F_2.c(
            q_2.v(F_2.f(), Q_2.a) + ScopeContext.create()
        )
    }

    fun cancelScope(scope: D_2?) {
        // A null scope is ignored.
        if (scope != null && F_2.x(scope)) {
            F_2.j(scope, null)
        }
    }

    /**
     * Every read builds a new scope, and the caller must keep and cancel the one it got.
     */
    val mainScope: D_2
        get() = createScope()

    val ioScope: D_2
        get() = createScope()

    /**
     * Built on first read and shared by every caller after that.
     */
    val defaultScope: D_2 // reuse instead of creating new
        get() = scopeLazy.value
}
