package contexts

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** [instance]: the context with no elements, which a fold over contexts compares results against. */
object EmptyContext {
    @JvmField
    val instance: CoroutineContext = EmptyCoroutineContext
}
