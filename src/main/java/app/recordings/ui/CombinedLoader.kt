/*
 * Reapplies the current search query to the list adapter's filter whenever the query or the
 * recordings view model's state changes, but only while that state is loaded.
 */
package app.recordings.ui

import app.recordings.ui.RecordingsFragment
import tags.list.TagListFilter
import app.state.DetailLoadedState
import kotlinx.coroutines.flow.combine

class CombinedLoader(private val fragment: RecordingsFragment) {
    suspend operator fun invoke() {
        val vm = fragment.tagsViewModel
        val recordingsFlow = vm.searchQuery
        val tagsFlow = fragment.recordingsViewModel.state
        // combine emits nothing until both flows have a value, then emits the latest pair whenever
        // either one changes.
        combine(recordingsFlow, tagsFlow) { query, state -> query to state }
            .collect { (query, state) ->
                // Re-apply the query filter once the tags are loaded
                if (state is DetailLoadedState) {
                    val adapter = fragment.listAdapter
                    if (adapter != null) {
                        TagListFilter(adapter, 0).filter(query)
                    }
                }
            }
    }
}
