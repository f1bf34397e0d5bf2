package app.recording.detail

import com.garlano.transcribeapp.databases.recordings.AppDatabase

/**
 * Sửa lại tiêu đề của recording
 *
 * @param newTitle tiêu đề mới
 */
internal suspend fun RecordingTitleUpdater(
    viewModel: RecordingDetailViewModel,
    newTitle: String,
) {
    val db = AppDatabase.getInstance(viewModel.context())
    db.searchDao().updateRecordingTitle(newTitle, viewModel.recordingId)
}
