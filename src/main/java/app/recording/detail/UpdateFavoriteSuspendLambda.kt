/*
 * Run as a suspend block, it adds or removes the favourite row for the view model's recording
 * through the folder DAO. It then posts the new favourite flag to the view model's state.
 */
package app.recording.detail

import app.audio.transcription.UserFavorite
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import kotlinx.coroutines.CoroutineScope

/** Stores whether the detail's recording is a favourite, then shows the new flag. */
class UpdateFavoriteSuspendLambda(
    private val viewModel: RecordingDetailViewModel,
    private val favorite: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dao = AppDatabase.getInstance(viewModel.context()).folderDao()
        if (favorite) {
            dao.addFavorite(UserFavorite(audioRecordingId = viewModel.recordingId))
        } else {
            dao.removeFavorite(viewModel.recordingId)
        }
        // The tag flag is carried over from the current flags, and counts as false when nothing
        // has been posted yet.
        val flags = viewModel.stateData.value
        viewModel.stateData.postValue(RecordingFlags(favorite, flags?.hasAssignedTags ?: false))
    }
}
