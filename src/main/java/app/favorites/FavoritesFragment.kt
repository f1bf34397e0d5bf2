/*
 * Shows the starred recordings in a list. The view model's favourites flow is combined with the
 * search query of the parent fragment's RecordingViewModel, and each combined emission sets the
 * progress, error and empty views and refilters the adapter. The binding exists only between
 * onCreateView and onDestroyView. The collection runs on the view lifecycle, so it stops before
 * the binding is cleared. Tapping a row navigates to that recording's detail by its id.
 */
package app.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.audio.transcription.AudioWithGeneratedTitle
import app.favorites.model.FavoritesViewModel
import app.navigation.OpenRecordingDirections
import app.recordings.RecordingViewModel
import app.recordings.RecordingsAdapter
import app.state.DetailErrorState
import app.state.DetailLoadedState
import app.state.LoadingState
import databinding.FragmentRecordingsBinding
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/** The favourites tab: the starred recordings, narrowed by the search text; a row opens its detail. */
class FavoritesFragment : Fragment() {
    var binding: FragmentRecordingsBinding? = null
    val viewModel: FavoritesViewModel by viewModels()
    /**
     * Scoped to the parent fragment, so the query typed there reaches this tab.
     * requireParentFragment throws if this fragment is not nested in another fragment.
     */
    val searchViewModel: RecordingViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val newBinding = FragmentRecordingsBinding.inflate(inflater, container, false)
        binding = newBinding
        return newBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val current = binding ?: return
        val adapter = RecordingsAdapter { item ->
            findNavController().navigate(OpenRecordingDirections(item.recording.recordingId))
        }
        current.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        current.recyclerView.adapter = adapter
        viewLifecycleOwner.lifecycleScope.launch {
            // Emits once both sources have a value and again on each change, so a new query
            // refilters the last list without a new load.
            combine(viewModel.favorites, searchViewModel.searchQuery) { state, query -> state to query }
                .collect { (state, query) ->
                    current.progressBar.visibility = if (state == LoadingState) View.VISIBLE else View.GONE
                    current.textError.visibility = if (state is DetailErrorState) View.VISIBLE else View.GONE
                    // Loading and error states leave the adapter's previous rows in place.
                    if (state is DetailLoadedState) {
                        @Suppress("UNCHECKED_CAST")
                        val favorites = state.data as List<AudioWithGeneratedTitle>
                        adapter.recordings = favorites
                        adapter.filter.filter(query)
                        // Checked on the unfiltered list, so a query that matches nothing leaves
                        // this view hidden.
                        current.textEmpty.visibility = if (favorites.isEmpty()) View.VISIBLE else View.GONE
                    }
                }
        }
    }

    override fun onDestroyView() {
        binding?.recyclerView?.adapter = null
        binding = null
        super.onDestroyView()
    }
}
