/*
 * Copies each search string it collects into the recordings view model's query state.
 */
package app.recordings.ui

import app.recordings.ui.RecordingsFragment
import kotlinx.coroutines.flow.FlowCollector

class QueryHandler(private val fragment: RecordingsFragment) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        fragment.recordingsViewModel.query.value = value
    }
}
