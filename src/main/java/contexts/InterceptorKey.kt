package contexts

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/** [instance]: the key under which a context holds its continuation interceptor. */
object InterceptorKey {
    @JvmField
    val instance: CoroutineContext.Key<ContinuationInterceptor> = ContinuationInterceptor
}
