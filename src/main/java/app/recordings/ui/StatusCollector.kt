package app.recordings.ui

import app.recordings.ui.RecordingsFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * Renders the latest tags state of the recordings view model.
 */
class StatusCollector(private val fragment: RecordingsFragment) {
    suspend operator fun invoke() {
        // collectLatest cancels an unfinished render when a newer state arrives.
        fragment.recordingsViewModel.state.collectLatest(TagStateRenderer(fragment)::emit)
    }
}
