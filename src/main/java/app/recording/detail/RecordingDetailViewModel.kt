/*
 * Holds the state of the recording detail screen for one recording id read from the saved state.
 * UI state lives in a MutableStateFlow that starts at LoadingState. recordingsFlow derives the
 * audio file of each loaded state from it, skipping states without a recording. One-off events go
 * through an unbuffered channel exposed as eventFlow. At creation a DetailLoader is constructed on
 * the IO dispatcher, and loadRecording constructs another.
 */
package app.recording.detail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.garlano.transcribeapp.TranscribeApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.state.DetailLoadedState
import app.state.ListUiState
import app.state.LoadingState
import kotlinx.coroutines.coroutineScope
import java.io.File

class RecordingDetailViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {

    @Volatile
    var initialized = false

    /**
     * A missing recordingId makes construction throw, so this view model cannot exist without one.
     */
    val recordingId: Int = savedStateHandle.get<Int>("recordingId")
        ?: throw NullPointerException("RECORDING_ID can't be null!")

    val transcribeApp = lazy { application as TranscribeApp }
    /**
     * With no capacity given, this is a rendezvous channel: a send waits for a receiver, and
     * trySend fails when none is waiting.
     */
    val refreshEvents = Channel<RecordingDetailEvent>()

    val uiState = MutableStateFlow<ListUiState>(LoadingState)
    val uiStateFlow: StateFlow<ListUiState> = uiState.asStateFlow()

    // Audio file of the loaded recording
    val recordingsFlow: Flow<File> = uiStateFlow
        .map { state -> ((state as? DetailLoadedState)?.data as? RecordingDetailUiData)?.detail?.recording }
        .map { recording -> recording?.let { File(File(File(application.filesDir, "audio-files"), it.folderUuid), it.audioFilename) } }
        .filterNotNull()

    /**
     * For a recording with folderUuid f and audioFilename a, recordingsFlow yields
     * filesDir/audio-files/f/a.
     */
    val stateData = MutableLiveData<RecordingFlags>()
    val stateObservable: LiveData<RecordingFlags> = stateData
    val eventFlow: Flow<RecordingDetailEvent> = refreshEvents.receiveAsFlow()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            DetailLoader(this@RecordingDetailViewModel)
        }
    }

    fun context(): Application = getApplication()

    /**
     * coroutineScope returns only after any coroutines started inside it finish; here it
     * constructs a DetailLoader.
     */
    suspend fun loadRecording() = coroutineScope { DetailLoader(this@RecordingDetailViewModel) }

    suspend fun reloadRecording() = loadRecording()

    /**
     * The database check runs on the caller's coroutine context, so callers choose the dispatcher.
     */
    suspend fun checkRecordingInDatabase() = DatabaseCheckSuspendLambda(this).run()
}
