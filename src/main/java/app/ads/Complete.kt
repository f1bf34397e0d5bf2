/*
 * Terminal transcription state that carries the result; its transcript may be null.
 */
package app.ads

import app.audio.transcription.AiDerivedTranscription

data class Complete(
    val transcript: AiDerivedTranscription?
): TranscribeState
