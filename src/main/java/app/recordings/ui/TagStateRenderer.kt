package app.recordings.ui

import androidx.core.view.isVisible
import app.recordings.ui.RecordingsFragment
import kotlinx.coroutines.flow.FlowCollector

/** Renders the tag management section from [RecordingsUiState]. */
class TagStateRenderer(private val fragment: RecordingsFragment) : FlowCollector<RecordingsUiState> {
    override suspend fun emit(state: RecordingsUiState) {
        // Each branch sets progress and status text, so no message from an earlier state remains.
        when (state) {
            is RecordingsUiState.LoadingState -> {
                fragment.binding.tagsContainer.isVisible = true
                fragment.binding.progressBar.isVisible = true
                fragment.binding.statusText.text = ""
                fragment.binding.statusText.isVisible = false
            }

            is RecordingsUiState.DetailErrorState -> {
                fragment.binding.tagsContainer.isVisible = true
                fragment.binding.progressBar.isVisible = false
                fragment.binding.statusText.text = "Failed to load tags"
                fragment.binding.statusText.isVisible = true
            }

            is RecordingsUiState.DetailLoadedState -> {
                fragment.binding.progressBar.isVisible = false
                fragment.binding.statusText.text = ""
                fragment.binding.statusText.isVisible = false
                // The section hides when no tags remain. The count shows the list size, so three
                // tags give "3".
                fragment.binding.tagsContainer.isVisible = state.items.isNotEmpty()
                fragment.binding.countText.text = state.items.size.toString()
                // A null adapter skips the list update, but visibility and count are still
                // refreshed.
                fragment.tagsAdapter?.setTags(state.items)
            }
        }
    }
}
