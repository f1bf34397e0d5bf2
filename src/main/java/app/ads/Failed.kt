/*
 * Terminal transcription state that keeps the throwable which stopped the transcription.
 */
package app.ads

data class Failed(
    val throwable: Throwable
): TranscribeState
