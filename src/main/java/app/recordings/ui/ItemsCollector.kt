/*
 * Feeds each tags list from the recordings view model to a TagListRenderer, dropping an unfinished
 * render when a newer list arrives.
 */
package app.recordings.ui

import app.recordings.ui.RecordingsFragment
import kotlinx.coroutines.flow.collectLatest

class ItemsCollector(private val fragment: RecordingsFragment) {
    suspend operator fun invoke() {
        val flow = fragment.recordingsViewModel.tags
        flow.collectLatest(TagListRenderer(this@ItemsCollector.fragment)::emit)
    }
}
