package ai

import app.ai.session.SessionManager
import app.ai.transcribe.TranscribeRepository

/** The AI session as the main screen reaches it: the one TranscribeRepository uses. */
object AiServices {
    val sessionManager: SessionManager
        get() = TranscribeRepository.sessionManager

    fun refreshSession() = TranscribeRepository.sessionManager.refreshSession()
}
