/*
 * Starts work on the currently loaded recording and then triggers a reload. It proceeds only from
 * a loaded state, switches the UI to LoadingState, and brackets the work with
 * RecordingProgress(true) and RecordingProgress(false) on the EventBus. On failure it logs the
 * error, records it with the crash reporter and runs TranscriptionErrorSuspendLambda on the main
 * dispatcher.
 */
package app.recording.detail

import androidx.lifecycle.n0_2
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import androidx.lifecycle.viewModelScope
import app.recording.RecordingProgress
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import logging.LogQueue as LogDispatcher
import logging.LogListener as PriorityLogger
import apprating.AppRater
import apprating.RaterOptions
import app.reporting.ErrorReporter as CrashReporter
import logging.logTag as loggingTag
import logging.LogTask
import app.state.DetailLoadedState
import app.state.LoadingState
import java.util.concurrent.CancellationException

internal class RecordingStartSuspendLambda(
    private val viewModel: RecordingDetailViewModel,
) {

    @OptIn(DelicateCoroutinesApi::class)
    suspend fun run(scope: CoroutineScope) {
        // Returns with nothing changed unless the state is a DetailLoadedState carrying non-null
        // RecordingDetailUiData.
        val stateData = viewModel.uiState.value as? DetailLoadedState ?: return
        val data = stateData.data as RecordingDetailUiData? ?: return
        val item = data.detail
        val recording = item.recording
        // Switching to LoadingState first makes the screen show progress while the work runs.
        viewModel.uiState.emit(LoadingState)

        val context = viewModel.transcribeApp.value
        val client = viewModel.transcribeApp.value.aiDataSource
        // The third argument gives the transcription job its database.
        val transcriber = n0_2(context, client) { AppDatabase.getInstance(context) }
        val result = try {
            EventBus.getDefault().post(RecordingProgress(true))
            val transcribed = transcriber.copyAudioFile(recording)
            // ensureActive throws if scope was cancelled during the copy, so a cancelled run goes
            // to the catch path instead of returning its result.
            scope.ensureActive()
            transcribed
        } catch (e: Throwable) {
            val executor = LogDispatcher.executor
            // Logging is skipped when no executor is set or when no logger admits the entry.
            if (executor != null) {
                // Only loggers whose minimum priority admits DEBUG (3) receive the entry
                val loggers = LogDispatcher.loggers.filter { 3 >= (it as PriorityLogger).minPriority }
                if (loggers.isNotEmpty()) {
                    executor.execute(LogTask(loggers, loggingTag(scope), e, 6))
                }
            }
            // Cancellation is still logged, then rethrown without reaching the crash reporter.
            if (e is CancellationException) throw e
            // Other failures are recorded and then handled on the main dispatcher in GlobalScope,
            // so the handler is not tied to scope; the result becomes false.
            CrashReporter.getInstance().recordException(e)
            GlobalScope.launch(Dispatchers.Main) {
                TranscriptionErrorSuspendLambda(viewModel).run()
            }
            false
        } finally {
            // Runs on success, failure and cancellation alike, so every RecordingProgress(true) is
            // followed by a false.
            EventBus.getDefault().post(RecordingProgress(false))
        }
        // Only a true result reaches AppRater.
        if (result) {
            AppRater.evaluate(viewModel.transcribeApp.value, RaterOptions.RECORDER)
        }
        // A reload is launched whatever the result, unless a cancellation was rethrown above.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            DetailLoader(viewModel)
        }
    }
}
