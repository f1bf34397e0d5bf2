package p.haeg.mediation

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.CoroutineContext

/** The context every SDK scope adds: a failure in SDK work is logged and goes no further. */
object ScopeContext {
    fun create(): CoroutineContext = CoroutineExceptionHandler { _, error -> ErrorLogger.log(error) }
}
