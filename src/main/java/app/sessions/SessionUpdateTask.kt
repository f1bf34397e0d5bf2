package app.sessions

import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Hands a session id that the session service sent to each of the [subscribers]. */
class SessionUpdateTask(
    private val sessionId: String,
    @Suppress("unused") private val completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (subscriber in subscribers) {
            subscriber(sessionId)
        }
    }

    companion object {
        @JvmField
        val subscribers: MutableList<(String) -> Unit> = CopyOnWriteArrayList()
    }
}
