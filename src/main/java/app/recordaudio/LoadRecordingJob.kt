/*
 * Loads the recording whose UUID is in saved state, posts its duration, then runs transcription.
 * Failures other than cancellation are reported. A load failure posts Unavailable, and a
 * transcription failure posts FailedTranscriptionError.
 */
package app.recordaudio

import kotlinx.coroutines.CancellationException
import app.reporting.ErrorReporter

internal suspend fun ProcessRecordedAudioViewModel.loadRecordingJob() {
    state.postValue(DurationState(durationMillis = null))
    val recording = try {
        // With no UUID saved, the job returns quietly and leaves the null-duration state posted.
        val filename = savedStateHandle.get<String>("recordingUUID") ?: return
        loadRecording(filename = filename)
    } catch (e: Throwable) {
        // Cancellation is not reported, but it still ends in Unavailable.
        if (e !is CancellationException) {
            ErrorReporter.getInstance().report(e)
        }
        state.postValue(Unavailable)
        return
    }

    state.postValue(DurationState(recording.durationMillis))

    try {
        copyRecordingFile(recording = recording)
    } catch (e: Throwable) {
        if (e !is CancellationException) {
            ErrorReporter.getInstance().report(e)
        }
        state.postValue(FailedTranscriptionError(recording))
    }
}
