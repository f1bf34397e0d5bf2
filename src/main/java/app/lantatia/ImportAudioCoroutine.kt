package app.lantatia

import android.net.Uri
import app.analytics.AnalyticsTracker
import recording.RecordingStateEvent
import bus.PendingPostConsumer
import app.reporting.ErrorReporter
import app.analytics.events.AnalyticsEvent
import java.util.concurrent.CancellationException

internal suspend fun ImportAudioViewModel.startImport(uri: Uri, mimeType: String) {
    // Duration is null until the import yields the recording length.
    mutableState.k(ImportLoading(null))

    val tooLong = try {
        !isWithinTimeLimit(uri)
    } catch (e: Throwable) {
        // Cancellation is not reported, but the state still returns to idle.
        if (e !is CancellationException) ErrorReporter.getInstance().report(e)
        mutableState.k(ImportIdle)
        return
    }

    if (tooLong) {
        mutableState.k(ImportTooLong)
        return
    }

    val result = try {
        importToPrivateStorage(uri, mimeType)
    } catch (e: Throwable) {
        if (e !is CancellationException) ErrorReporter.getInstance().report(e)
        mutableState.k(ImportIdle)
        return
    }

    val tracker = AnalyticsTracker
    tracker.logEvent(AnalyticsEvent.IMPORT_AUDIO, null)

    val durationMs = result.recording.durationMs
    mutableState.k(ImportLoading(durationMs))

    try {
        PendingPostConsumer.getInstance().post(RecordingStateEvent(true))
        publishImportResult(result)
    } catch (e: Throwable) {
        if (e !is CancellationException) ErrorReporter.getInstance().report(e)
        mutableState.k(FailedTranscriptionError(result))
    } finally {
        // Runs even when posting true or publishing throws, so the true event is always followed
        // by false.
        PendingPostConsumer.getInstance().post(RecordingStateEvent(false))
    }
}
