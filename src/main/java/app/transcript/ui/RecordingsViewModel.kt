/*
 * Exposes the recordings from the app database as a stream of list states: first a loading state,
 * then one loaded state for each emission of the DAO query.
 */
package app.transcript.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import app.calendar.DatabaseLambda
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import app.state.DetailLoadedState
import app.state.ListUiState
import app.state.LoadingState

class RecordingsViewModel(application: Application) : AndroidViewModel(application) {
    val recordingsState: Flow<ListUiState>

    init {
        // The lazy value is read at once, so the database is obtained when the view model is
        // built.
        val recordingDao = (lazy(DatabaseLambda(application, 1)).value as AppDatabase).recordingDao()
        // Emits again whenever the ai_transcriptions or audio_recordings tables change.
        recordingsState = recordingDao.observeRecordings()
            .map { recordings -> DetailLoadedState(recordings) }
            .onStart<ListUiState> { emit(LoadingState) }
            // Failures end the stream without emitting an error state.
            .catch { throwable -> }
    }
}
