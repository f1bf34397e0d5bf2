package app.recordings

import com.garlano.transcribeapp.screens.main.listrecordings.ListRecordingsFragment

// Pushes the trimmed search text to the list's view model.
class SearchQueryCollector(
    private val fragment: ListRecordingsFragment
) : suspend (String) -> Unit {

    override suspend fun invoke(query: String) {
        val viewModel = fragment.viewModel
        // Surrounding whitespace is trimmed before the query reaches the view model.
        viewModel.searchQuery.value = query.trim()
    }
}
