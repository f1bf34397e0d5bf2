// Stand-in for the shrunk name of kotlinx.coroutines' handleCoroutineException (internal API of the library).
package Ne

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

object ExceptionHandling {
    @OptIn(InternalCoroutinesApi::class)
    @JvmStatic
    fun handleException(context: CoroutineContext, e: Throwable) = handleCoroutineException(context, e)
}
