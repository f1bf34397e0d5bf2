/*
 * Checks in the database whether the view model's recording has a transcript, then either reports
 * it missing or moves on to loading.
 */
package app.recording.detail

import androidx.lifecycle.viewModelScope
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import kotlinx.coroutines.launch
import app.state.LoadingState

internal class DatabaseCheckSuspendLambda(
    private val viewModel: RecordingDetailViewModel,
) {

    suspend fun run() {
        val database = AppDatabase.getInstance(viewModel.transcribeApp.value)
        val result = database.transcriptDao().hasTranscript(viewModel.recordingId)
        // With no transcript, the UI state goes back to LoadingState and the fragment is told
        // through refreshEvents.
        if (!result) {
            viewModel.uiState.value = LoadingState
            viewModel.refreshEvents.trySend(RecordingDetailEvent.TranscriptUnavailable)
        } else {
            // A transcript exists, so a separate coroutine in the view model's scope constructs a
            // TranscriptionStateLoader.
            viewModel.viewModelScope.launch {
                TranscriptionStateLoader(viewModel, database)
            }
        }
    }
}
