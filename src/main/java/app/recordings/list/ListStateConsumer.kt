/*
 * Handles each value pushed to it, either by rendering a list state into the fragment's views or
 * by opening a clicked recording. The fragment's observer uses kind 0 to render. Each loaded state
 * builds an adapter whose click handler is another instance with kind 1, so both roles live in one
 * class and both reach through the fragment. The value must match the type its kind expects, or
 * the cast throws.
 */
package app.recordings.list

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.audio.transcription.AudioWithGeneratedTitle
import app.recordings.RecordingsAdapter
import app.state.DetailErrorState
import app.state.DetailLoadedState
import app.state.ListUiState
import app.state.LoadingState
import com.garlano.transcribeapp.R

// Kind 0 renders the list state; any other kind opens the clicked recording.
class ListStateConsumer(
    val fragment: RecordingsListFragment,
    val kind: Int,
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val state = value as ListUiState
                // The binding is null once the view is destroyed, so a state that arrives late is
                // dropped.
                val binding = fragment.binding ?: return
                val progressBar = binding.progressBar
                val messageText = binding.messageText
                val recyclerView = binding.recyclerView
                when (state) {
                    LoadingState -> {
                        progressBar.visibility = View.VISIBLE
                        // INVISIBLE rather than GONE keeps the list's space in the layout while it
                        // is hidden.
                        recyclerView.visibility = View.INVISIBLE
                        messageText.visibility = View.GONE
                    }

                    is DetailErrorState -> {
                        progressBar.visibility = View.GONE
                        recyclerView.visibility = View.INVISIBLE
                        // Falls back to a string resource when the exception has no message.
                        messageText.text = state.error.message
                            ?: fragment.getString(R.string.error_loading_transcriptions)
                        messageText.visibility = View.VISIBLE
                    }

                    is DetailLoadedState -> {
                        progressBar.visibility = View.GONE
                        recyclerView.visibility = View.VISIBLE
                        messageText.visibility = View.GONE
                        // A new adapter is built for every loaded state and stored on the
                        // fragment, so onDestroyView can release it.
                        val adapter = RecordingsAdapter(
                            onRecordingClick = ListStateConsumer(
                                fragment = fragment,
                                kind = 1,
                            ),
                        )
                        fragment.adapter = adapter
                        @Suppress("UNCHECKED_CAST")
                        adapter.recordings = state.data as List<AudioWithGeneratedTitle>
                        recyclerView.adapter = fragment.adapter
                        val count = adapter.recordings.size
                        val context = binding.root.context
                        // For example, 0 items shows nothing, 1 shows the one_transcription text,
                        // and 5 shows transcriptions_count filled with 5.
                        binding.countText.text = when {
                            count == 0 -> ""
                            count > 1 -> context.getString(R.string.transcriptions_count, count)
                            else -> context.getString(R.string.one_transcription)
                        }
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                // Only the recording's id travels to the dialog, under the key "recordingId", with
                // no navigation options.
                val recording = (value as AudioWithGeneratedTitle).recording
                fragment.findNavController().navigate(
                    R.id.action_global_dialog_audio,
                    Bundle().apply {
                        putInt("recordingId", recording.recordingId)
                    },
                    null,
                )
            }
        }
    }
}
