package app.recording.detail

import app.audio.transcription.AudioWithGeneratedTitle

/**
 * Payload of the Loaded state; tabPrompts is never null here.
 */
internal data class RecordingDetailUiData(
    val detail: AudioWithGeneratedTitle,
    val fullTranscriptionExists: Boolean,
    val tabPrompts: List<TabPrompt>
)

/**
 * Events consumed by DetailStateCollector; each maps to exactly one action.
 */
internal sealed interface DetailEvent {
    data object Transcribe : DetailEvent
    data object AddToFavorites : DetailEvent
    data object Share : DetailEvent
}
