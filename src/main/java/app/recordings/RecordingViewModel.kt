package app.recordings

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Search text of the recordings tab, shared by its pages: ListRecordingsFragment writes it and
 * each page reads it through its parent fragment.
 */
class RecordingViewModel : ViewModel() {
    val searchQuery = MutableStateFlow("")

    fun setSearchQuery(query: String) {
        searchQuery.value = query
    }
}
