/*
 * Maps each state of the available tags onto the tag section's views: a progress bar while
 * loading, an error message on failure, and on success the count and list given to the list
 * adapter.
 */
package app.recordings.ui

import androidx.core.view.isVisible
import app.recordings.ui.RecordingsFragment
import app.audio.transcription.Tag
import app.state.DetailErrorState
import app.state.DetailLoadedState
import app.state.ListUiState
import app.state.LoadingState
import kotlinx.coroutines.flow.FlowCollector

/** Renders the tag management section from the available tags' state. */
class TagStateRenderer(private val fragment: RecordingsFragment) : FlowCollector<ListUiState> {
    override suspend fun emit(value: ListUiState) {
        when (value) {
            LoadingState -> {
                fragment.binding!!.tagsContainer.isVisible = true
                fragment.binding!!.progressBar.isVisible = true
                fragment.binding!!.statusText.text = ""
                // The text is cleared as well as hidden, so an earlier error message cannot
                // reappear.
                fragment.binding!!.statusText.isVisible = false
            }

            is DetailErrorState -> {
                fragment.binding!!.tagsContainer.isVisible = true
                fragment.binding!!.progressBar.isVisible = false
                fragment.binding!!.statusText.text = "Failed to load tags"
                fragment.binding!!.statusText.isVisible = true
            }

            is DetailLoadedState -> {
                @Suppress("UNCHECKED_CAST")
                val items = value.data as List<Tag>
                fragment.binding!!.progressBar.isVisible = false
                fragment.binding!!.statusText.text = ""
                fragment.binding!!.statusText.isVisible = false
                // Unlike the loading and error cases, the container is hidden here when the loaded
                // list is empty.
                fragment.binding!!.tagsContainer.isVisible = items.isNotEmpty()
                fragment.binding!!.countText.text = items.size.toString()
                // If listAdapter is null, the count still updates but no items are shown.
                fragment.listAdapter?.setTags(items)
            }
        }
    }
}
