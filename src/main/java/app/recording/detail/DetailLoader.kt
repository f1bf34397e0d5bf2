/*
 * Loads a recording's detail from the database and publishes the result on uiState. It emits
 * Loading first, then either Loaded with the detail, the transcription flag and the tab prompts,
 * or Error. Tab prompts load on the IO dispatcher alongside the DAO queries, and the favorite and
 * tag flags go separately to stateData.
 */
package app.recording.detail

import app.state.DetailErrorState
import app.state.DetailLoadedState
import app.state.LoadingState
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive

internal suspend fun CoroutineScope.DetailLoader(viewModel: RecordingDetailViewModel) {
    viewModel.uiState.emit(LoadingState)
    try {
        val database = AppDatabase.getInstance(viewModel.context())
        val detail = database.recordingDao().getRecordingDetail(viewModel.recordingId)
        // Checks for cancellation between queries, so a cancelled load stops before it starts more
        // work.
        ensureActive()
        // Awaited only when building the Loaded state, so loading the prompts overlaps with the
        // queries below.
        val tabPrompts = async(Dispatchers.IO) {
            LoggingCoroutine(this)
        }

        val fullTranscriptionExists = database.searchDao().fullTranscriptionExists(viewModel.recordingId)
        ensureActive()

        val isFavorite = database.folderDao().isFavorite(viewModel.recordingId)
        val hasAssignedTags = database.tagDao().getAllTagsFromRecordingId(viewModel.recordingId).isNotEmpty()
        viewModel.stateData.postValue(RecordingFlags(isFavorite, hasAssignedTags))

        viewModel.uiState.emit(
            DetailLoadedState(
                RecordingDetailUiData(detail, fullTranscriptionExists, tabPrompts.await())
            )
        )
    } catch (e: Throwable) {
        // Cancellation propagates; any other throwable ends in the Error state.
        if (e is CancellationException) throw e
        viewModel.uiState.emit(DetailErrorState(e))
    }
}
