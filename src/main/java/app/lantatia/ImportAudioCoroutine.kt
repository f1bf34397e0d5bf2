/*
 * Runs an audio import as a series of view-model states: a time-limit check, a copy to private
 * storage, an analytics event, then publishing the result. Each failed step sets its own state and
 * returns, and any error other than cancellation is reported first.
 */
package app.lantatia

import android.net.Uri
import app.analytics.AnalyticsTracker
import app.reporting.ErrorReporter
import app.analytics.events.AnalyticsEvent
import org.greenrobot.eventbus.EventBus
import recording.KeepScreenOnEvent
import java.util.concurrent.CancellationException

internal suspend fun RecordingImportViewModel.startImport(uri: Uri, languageCode: String) {
    // Duration stays null until the import result supplies it to the later AudioLoaded.
    _state.value = AudioLoaded(null)

    val tooLong = try {
        !isWithinTimeLimit(uri)
    } catch (e: Throwable) {
        // Cancellation is not reported, but the file is still rejected.
        if (e !is CancellationException) ErrorReporter.getInstance().report(e)
        _state.value = ImportRejected
        return
    }

    // An over-limit file is aborted rather than rejected, so no error is reported.
    if (tooLong) {
        _state.value = ImportAborted
        return
    }

    val result = try {
        importToPrivateStorage(uri, languageCode)
    } catch (e: Throwable) {
        if (e !is CancellationException) ErrorReporter.getInstance().report(e)
        _state.value = ImportRejected
        return
    }

    val tracker = AnalyticsTracker
    tracker.logEvent(AnalyticsEvent.IMPORT_AUDIO, null)

    val durationMs = result.recording.durationMillis
    _state.value = AudioLoaded(durationMs)

    // The finally block posts the false event, so the screen-on request is released even on
    // failure or cancellation.
    try {
        EventBus.getDefault().post(KeepScreenOnEvent(true))
        publishImportResult(result)
    } catch (e: Throwable) {
        if (e !is CancellationException) ErrorReporter.getInstance().report(e)
        _state.value = FailedTranscriptionError(result)
    } finally {
        EventBus.getDefault().post(KeepScreenOnEvent(false))
    }
}
