package app.ai.transcribe

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits a short moment and then opens a new session through the
 * repository's session manager.
 */
internal class SessionKeepAlive {
    /**
     * Waits one second, then requests a non-required session; the returned Result is ignored.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(1000L)
        TranscribeRepository.sessionManager.newSession(required = false)
    }
}
