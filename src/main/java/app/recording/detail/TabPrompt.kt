package app.recording.detail

import com.garlano.services.ai.model.TranscriptionPrompt

/** A prompt shown as a tab of the recording detail. */
typealias TabPrompt = TranscriptionPrompt
