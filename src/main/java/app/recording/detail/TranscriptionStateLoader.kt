package app.recording.detail

import app.state.DetailLoadedState
import com.garlano.transcribeapp.databases.recordings.AppDatabase

internal suspend fun TranscriptionStateLoader(vm: RecordingDetailViewModel, db: AppDatabase) {
    // Only refreshes after a successful load. Keeps isFavorite and updates just the tags flag.
    if (vm.uiState.value !is DetailLoadedState) return
    val current = vm.stateData.value ?: return

    val hasAssignedTags = db.tagDao().getAllTagsFromRecordingId(vm.recordingId).isNotEmpty()
    vm.stateData.postValue(RecordingFlags(current.isFavorite, hasAssignedTags))
}
