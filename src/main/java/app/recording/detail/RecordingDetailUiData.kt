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
internal sealed interface DetailEvent : RecordingDetailEvent {
    data object Transcribe : DetailEvent
    data object AddToFavorites : DetailEvent
    data object Share : DetailEvent
}

/** One-off events of the detail screen, sent through RecordingDetailViewModel.refreshEvents. */
sealed interface RecordingDetailEvent {
    /** The recording has no transcript yet. */
    data object TranscriptUnavailable : RecordingDetailEvent
}

/** The recording was deleted, so the detail can close. */
data object RefreshRequested : RecordingDetailEvent
