package threadcontext

import kotlin.coroutines.CoroutineContext

/**
 * What updating the thread-bound elements of [context] leaves behind: for each such element, in
 * order, the element and the old value it returned, so they can be restored later; [index] is the
 * next free slot.
 */
class ThreadStateSnapshot(@JvmField val context: CoroutineContext, count: Int) {
    @JvmField
    val values: Array<Any?> = arrayOfNulls(count)

    @JvmField
    val elements: Array<ThreadBoundElement?> = arrayOfNulls(count)

    @JvmField
    var index: Int = 0
}
