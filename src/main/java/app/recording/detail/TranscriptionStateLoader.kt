package app.recording.detail

import app.ui.state.RecordingDetailUiState
import com.garlano.transcribeapp.databases.recordings.AppDatabase

internal suspend fun TranscriptionStateLoader(vm: RecordingDetailViewModel, db: AppDatabase) {
    // Only refreshes after a successful load. Keeps isFavorite and updates just the transcription
    // flag.
    if (vm._uiState.value !is RecordingDetailUiState.Loaded) return
    val current = vm.detailData.value ?: return

    val hasFullTranscription = db.settingsDao().hasFullTranscription(vm.recordingId)
    vm.detailData.value = TranscriptionDetailUiData(current.isFavorite, hasFullTranscription)
}
