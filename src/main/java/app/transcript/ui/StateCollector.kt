/*
 * Receives flow values for RecordingsFragment and acts by kind. Kind 0 takes a (query, state) pair
 * and filters the fragment's adapter. Any other kind takes a list state, sets the visibility of
 * the progress bar, list, empty text and error text, and creates a new adapter for each loaded
 * list.
 */
package app.transcript.ui

import app.transcribe.transcription.ActionDispatcher
import com.garlano.transcribeapp.R
import kotlinx.coroutines.flow.FlowCollector
import app.audio.transcription.AudioWithGeneratedTitle
import app.recordings.RecordingsAdapter
import app.state.DetailErrorState
import app.state.DetailLoadedState
import app.state.ListUiState
import app.state.LoadingState

/**
 * Values are cast unchecked, so a value of the wrong shape for the kind throws ClassCastException.
 */
class StateCollector(private val kind: Int, private val fragment: RecordingsFragment) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (this.kind) {
            0 -> {
                // Pair of (search query, list state): filter only once the list is loaded.
                val pair = value as Pair<*, *>
                val query = pair.first as String
                val state = pair.second as ListUiState
                if (state is DetailLoadedState) {
                    fragment.adapter?.filter?.filter(query)
                }
            }
            else -> {
                val uiState = value as ListUiState
                val currentBinding = fragment.binding
                if (currentBinding != null) {
                    // Visibility codes are the platform's 0 visible, 4 invisible and 8 gone, so
                    // the list keeps its layout space while hidden.
                    val isLoading = uiState == LoadingState
                    val textEmpty = currentBinding.textEmpty
                    val progress = currentBinding.progressBar
                    val textError = currentBinding.textError
                    val recyclerView = currentBinding.recyclerView
                    if (isLoading) {
                        progress.setVisibility(0)
                        recyclerView.setVisibility(4)
                        textEmpty.setVisibility(8)
                        textError.setVisibility(8)
                    } else if (uiState is DetailErrorState) {
                        progress.setVisibility(8)
                        recyclerView.setVisibility(4)
                        textEmpty.setVisibility(8)
                        // Falls back to a generic string when the error has no message.
                        textError.text = uiState.error.message ?: fragment.getString(R.string.general_unknown)
                        textError.setVisibility(0)
                    } else if (uiState is DetailLoadedState) {
                        progress.setVisibility(8)
                        recyclerView.setVisibility(0)
                        // The empty text is shown only for a zero-size list; the list view stays
                        // visible either way.
                        textEmpty.setVisibility(if ((uiState.data as List<*>).isEmpty()) 0 else 8)
                        textError.setVisibility(8)
                        // A fresh adapter replaces the previous one on each loaded state, so a
                        // filter applied to the old one no longer shows.
                        val recordingsAdapter = RecordingsAdapter(ActionDispatcher(fragment, 22))
                        fragment.adapter = recordingsAdapter
                        @Suppress("UNCHECKED_CAST")
                        recordingsAdapter.recordings = uiState.data as List<AudioWithGeneratedTitle>
                        recyclerView.setAdapter(fragment.adapter)
                    } else {
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
        }
    }
}
