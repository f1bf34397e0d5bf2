/*
 * Holds the click handlers of the recordings screen. The select and deselect handlers move a tag
 * between the recordings view model's loaded state, which lists the available tags, and its
 * mutableTags list of selected tags. Each list is replaced by an edited copy rather than changed
 * in place. The two navigation handlers run navigation inside runCatching and pass any failure to
 * the error reporter instead of throwing.
 */
package app.recordings.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.audio.transcription.AudioWithGeneratedTitle
import app.audio.transcription.Tag
import app.reporting.ErrorReporter
import app.recordings.ui.RecordingsFragment
import app.navigation.OpenRecordingDirections
import app.state.DetailLoadedState
import com.garlano.transcribeapp.R

/** Moves a tag from the available tags to the selected ones. */
class TagSelectHandler(private val fragment: RecordingsFragment) : (Tag) -> Unit {
    override fun invoke(tag: Tag) {
        val viewModel = fragment.recordingsViewModel
        val state = viewModel.state
        // Only a loaded state has an available list; in any other state the tag is still added to
        // the selected list below.
        val loaded = state.value as? DetailLoadedState
        if (loaded != null) {
            @Suppress("UNCHECKED_CAST")
            val available = (loaded.data as List<Tag>).toMutableList()
            // remove drops only the first equal tag; if the tag is absent, an unchanged copy is
            // still published as a new state.
            available.remove(tag)
            state.value = DetailLoadedState(available)
        }
        val selected = viewModel.mutableTags
        val tags = selected.value.toMutableList()
        // add does not check for duplicates, so selecting a tag that is already selected adds it a
        // second time.
        tags.add(tag)
        selected.value = tags
    }
}

/** Moves a tag from the selected tags back to the available ones. */
class TagDeselectHandler(private val fragment: RecordingsFragment) : (Tag) -> Unit {
    override fun invoke(tag: Tag) {
        val viewModel = fragment.recordingsViewModel
        val selected = viewModel.mutableTags
        val tags = selected.value.toMutableList()
        tags.remove(tag)
        val state = viewModel.state
        val loaded = state.value as? DetailLoadedState
        val updated = if (loaded != null) {
            @Suppress("UNCHECKED_CAST")
            val available = (loaded.data as List<Tag>).toMutableList()
            // The tag goes back at the end of the available list, not at its earlier position.
            available.add(tag)
            DetailLoadedState(available)
        } else {
            null
        }
        // The selected list is published before the available list, so observers see the tag leave
        // the selection first.
        selected.value = tags
        if (updated != null) {
            state.value = updated
        }
    }
}

/** Navigates to a fixed destination, reporting any failure. */
class ManageTagsHandler(private val fragment: RecordingsFragment) : (Tag) -> Unit {
    override fun invoke(tag: Tag) {
        // NavController.navigate throws when the current destination has no such action; the
        // failure is reported instead of crashing.
        runCatching {
            fragment.findNavController().navigate(ActionOnlyNavDirections(R.id.action_nav_recordings_to_deleteTagsFragment))
        }.onFailure { ErrorReporter.get().report(it) }
    }
}

class TagActionHandler(private val fragment: RecordingsFragment) :
    (AudioWithGeneratedTitle) -> Unit {
    override fun invoke(recording: AudioWithGeneratedTitle) {
        runCatching {
            // The id comes from the nested recording object inside the list item.
            val recordingId = recording.recording.recordingId
            fragment.findNavController().navigate(OpenRecordingDirections(recordingId))
        }.onFailure { ErrorReporter.get().report(it) }
    }
}
