/*
 * Loads the recordings for one location, optionally filtered by search text, and publishes
 * loading, loaded or error states through LiveData. The location and text come from saved state
 * under ARG_LOCATION and ARG_QUERY. A load runs once on creation and again on each refresh, each
 * in viewModelScope.
 */
package app.recordings.list

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.audio.transcription.AudioWithGeneratedTitle
import app.audio.transcription.GeoPoint
import app.database.queries.LocationRecordingsQuery
import app.state.DetailErrorState
import app.state.DetailLoadedState
import app.state.ListUiState
import app.state.LoadingState
import androidx.room.util.performSuspending
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import kotlinx.coroutines.launch

class RecordingsListViewModel(
    application: Application,
    private val savedState: SavedStateHandle,
) : AndroidViewModel(application) {

    private val mutableState = MutableLiveData<ListUiState>()
    /**
     * Exposes a read-only view of the state, so only this class can change it.
     */
    @JvmField
    val listIfSet: LiveData<ListUiState> = mutableState

    init {
        viewModelScope.launch {
            loadRecordings()
        }
    }

    /** Loads the place's recordings again. */
    fun refresh() {
        viewModelScope.launch { loadRecordings() }
    }

    private suspend fun loadRecordings() {
        // Each load first publishes LoadingState so the UI shows progress. Setting value directly
        // works because viewModelScope runs on the main thread.
        mutableState.value = LoadingState
        try {
            // A missing location throws here, and the catch below turns it into an error state.
            val location = savedState.get<GeoPoint>("ARG_LOCATION")
                ?: throw NullPointerException("Location argument can't be null here!")
            val dao = AppDatabase.getDatabase(getApplication<Application>()).recordingDao()
            val items: List<AudioWithGeneratedTitle> = performSuspending(
                dao.database,
                true,
                true,
                LocationRecordingsQuery(
                    location.latitude,
                    location.longitude,
                    dao,
                ),
            )
            val query = savedState.get<String>("ARG_QUERY")
            // For example, the query "meet" keeps a title "Team Meeting" because case is ignored;
            // a null or blank query keeps every item.
            val filtered = if (query.isNullOrBlank()) {
                items
            } else {
                // Falls back to the recording's file name when no transcription title exists.
                items.filter { (it.transcriptionTitle ?: it.recording.audioFilename).contains(query, ignoreCase = true) }
            }
            mutableState.value = DetailLoadedState(filtered)
        } catch (exception: Throwable) {
            // Any failure, including a missing argument or a database error, becomes
            // DetailErrorState holding the exception.
            mutableState.value = DetailErrorState(exception)
        }
    }
}
