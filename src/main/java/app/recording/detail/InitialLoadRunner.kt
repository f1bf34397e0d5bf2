/*
 * Starts the view model's one-time work, which is the recording task and a refresh request.
 */
package app.recording.detail

import app.recording.task.RecordingTask
import app.recording.task.RecordingTaskListener

internal suspend fun InitialLoadRunner(viewModel: RecordingDetailViewModel) {
    if (viewModel.initialized) return
    val recordingId = viewModel.recordingId
    // Because the flag is set before the task starts, any later call returns early.
    viewModel.initialized = true
    RecordingTask(RecordingTaskListener(viewModel, 1), 17).start(recordingId)
    viewModel.refreshEvents.trySend(RefreshRequested)
}
