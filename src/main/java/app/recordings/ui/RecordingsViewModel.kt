/*
 * Holds the tags tab's state. A load started in init and the three onTags callbacks keep state up
 * to date. The selected tags and the search text drive a recordings search, and that search
 * restarts whenever either of them changes.
 */
package app.recordings.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.audio.transcription.Tag
import app.state.DetailErrorState
import app.state.DetailLoadedState
import app.state.ListUiState
import app.state.LoadingState as TagsLoading
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * The tags tab: the tags not selected ([state]), the selected ones ([mutableTags]), the search
 * text ([query]) and the recordings carrying any selected tag ([results]).
 */
@OptIn(ExperimentalCoroutinesApi::class)
class RecordingsViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Lazy, so the database is opened only when something first reads it.
     */
    val databaseLazy = lazy { AppDatabase.getInstance(application) }

    val state = MutableStateFlow<ListUiState>(TagsLoading)
    val mutableTags = MutableStateFlow<List<Tag>>(emptyList())
    val tags: Flow<List<Tag>> = mutableTags
    val query = MutableStateFlow("")

    /**
     * Each change to the selected tags or the query cancels the running search and starts a new
     * one. The catch sits on the inner flow, so a failure becomes ErrorState and later changes
     * still search.
     */
    val results: Flow<RecordingsState> =
        combine(mutableTags, query) { tags, query -> tags to query }
            .flatMapLatest { (tags, query) ->
                flow<RecordingsState> { SearchRecordingsLambda(tags, query, this@RecordingsViewModel) }
                    .catch { emit(ErrorState(it)) }
            }

    init {
        viewModelScope.launch { TagViewModelLoadLambda(this@RecordingsViewModel) }
    }

    fun onTagsLoading(collector: FlowCollector<List<Tag>>) {
        state.value = TagsLoading
    }

    fun onTagsCompleted(collector: FlowCollector<List<Tag>>, cause: Throwable?) {
        // A cancellation only means the collector stopped, so it is not shown as an error, and a
        // normal completion leaves state unchanged.
        if (cause != null && cause !is CancellationException) state.value = DetailErrorState(cause)
    }

    /** Every tag that is not selected is offered. */
    fun onTagsChanged(tags: List<Tag>) {
        // For example, tags A, B and C with B selected give DetailLoadedState([A, C]).
        state.value = DetailLoadedState(tags - mutableTags.value.toSet())
    }
}
