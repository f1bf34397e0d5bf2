/*
 * Shows the selected tags: their container is hidden when the list is empty, and the count and
 * list go to the tags adapter.
 */
package app.recordings.ui

import androidx.core.view.isVisible
import app.audio.transcription.Tag
import app.recordings.ui.RecordingsFragment
import kotlinx.coroutines.flow.FlowCollector

class TagListRenderer(private val fragment: RecordingsFragment) : FlowCollector<List<Tag>> {
    override suspend fun emit(value: List<Tag>) {
        // binding!! throws once the view is destroyed, so collect only while the view exists.
        fragment.binding!!.selectedContainer.isVisible = value.isNotEmpty()
        fragment.binding!!.tagCountText.text = value.size.toString()
        fragment.tagsAdapter?.setTags(value)
    }
}
