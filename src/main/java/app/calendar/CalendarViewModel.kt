/*
 * Exposes the stored recordings as a stream of list UI states. Recordings observed through the DAO
 * are combined with a mutable search query and filtered by title, then passed through a
 * MappingFlow. The result is wrapped so that collectors see a loading state first, a loaded state
 * per emission, and an error state if anything upstream throws. Writing to searchQuery.value
 * re-runs the filter against the latest recordings.
 */
package app.calendar

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.state.DetailErrorState
import app.state.DetailLoadedState
import app.state.ListUiState
import app.state.LoadingState
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class CalendarViewModel(application: Application) : AndroidViewModel(application) {
    val searchQuery: MutableStateFlow<String>
    val resultsLiveData: MutableLiveData<Any?>
    val calendarAudios: Flow<ListUiState>

    init {
        // The lazy value is read straight away, so the database is created while this view model
        // is being constructed.
        val lazyDatabase = lazy(DatabaseLambda(application, 0))
        searchQuery = MutableStateFlow("")
        val dao = (lazyDatabase.value as AppDatabase).recordingDao()
        // Re-emits whenever either table changes
        val audios = dao.observeRecordings()
        // combine waits until both sources have emitted once; the query starts as "", so the first
        // recordings list passes through unfiltered.
        val filtered = combine(audios, searchQuery) { recordings, query ->
            // A blank query keeps every recording; otherwise the shown title must contain it.
            if (query.isBlank()) recordings
            else recordings.filter { (it.transcriptionTitle ?: it.recording.audioFilename).contains(query, ignoreCase = true) }
        }
        resultsLiveData = MutableLiveData()
        val mapped = MappingFlow(filtered, this)
        // Once the error state is emitted the flow completes, so a later query change produces
        // nothing more for that collector.
        calendarAudios = mapped
            .map<_, ListUiState> { DetailLoadedState(it) }
            .onStart { emit(LoadingState) }
            .catch { emit(DetailErrorState(it)) }
    }
}
