package context

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/** [INSTANCE]: the key of a context's continuation interceptor (its dispatcher). */
class InterceptorKey private constructor() {
    companion object {
        @JvmField
        val INSTANCE: CoroutineContext.Key<ContinuationInterceptor> = ContinuationInterceptor
    }
}
