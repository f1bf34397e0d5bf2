/*
 * Loads one recording's transcription from the database once, when the view model is created, and
 * publishes loading, then loaded or error, through LiveData.
 */
package app.transcribe.transcription

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.state.DetailErrorState
import app.state.DetailLoadedState
import app.state.ListUiState
import app.state.LoadingState
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import kotlinx.coroutines.launch

/** The full transcription of the recording given as com.appgen.ARG_RECORDING_ID. */
class TranscriptionViewModel(application: Application, savedStateHandle: SavedStateHandle) : AndroidViewModel(application) {
    /**
     * A missing id fails construction at once instead of querying with no recording.
     */
    private val recordingId: Int = savedStateHandle["com.appgen.ARG_RECORDING_ID"]
        ?: throw NullPointerException("RECORDING_ID can't be null!")

    /**
     * Starts at LoadingState; stateUpdates exposes this same object read-only.
     */
    val currentState = MutableLiveData<ListUiState>(LoadingState)
    val stateUpdates: LiveData<ListUiState> = currentState

    init {
        viewModelScope.launch {
            // Any exception, including the missing-row case thrown just below, becomes
            // DetailErrorState, so a failed lookup is shown as an error rather than crashing.
            currentState.value = try {
                val transcription = AppDatabase.getInstance(application).searchDao().getTranscription(recordingId)
                    ?: throw IllegalStateException("No transcription for recording $recordingId")
                DetailLoadedState(transcription)
            } catch (e: Exception) {
                DetailErrorState(e)
            }
        }
    }
}
