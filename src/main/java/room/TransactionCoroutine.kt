package room

import androidx.room.RoomDatabase
import androidx.room.withTransaction
import coroutines.CancellableContinuation
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Runs [block] in a transaction of [database] and resumes [continuation] with its result; a
 * failure propagates to the caller, which cancels [continuation] with it.
 */
class TransactionCoroutine(
    private val database: RoomDatabase?,
    private val continuation: CancellableContinuation,
    private val block: TransactionBlock?,
    @Suppress("unused") private val completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = database!!.withTransaction { block!!() }
        continuation.resumeWith(Result.success(result))
    }
}
