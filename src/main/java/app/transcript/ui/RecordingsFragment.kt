/*
 * Shows the recordings list and filters it by search query. Two StateCollector instances work on
 * this fragment: kind 1 renders each list state into the binding and installs a new adapter, while
 * kind 0 feeds the parent's query into that adapter's filter once the list is loaded.
 */
package app.transcript.ui

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.FragmentRecordingsBinding
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import app.recordings.RecordingViewModel
import app.analytics.events.RecordMode as ScreenName
import app.recordings.RecordingsAdapter

class RecordingsFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; StateCollector skips rendering while it is
     * null.
     */
    var binding: FragmentRecordingsBinding? = null
    /**
     * Written by StateCollector on every loaded state; the filter step does nothing while it is
     * null.
     */
    var adapter: RecordingsAdapter? = null

    val recordingsViewModel: RecordingsViewModel by viewModels()
    /**
     * Scoped to the parent fragment so the query is shared with it; requireParentFragment throws
     * if this fragment is not nested.
     */
    val stateViewModel: RecordingViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val newBinding = FragmentRecordingsBinding.inflate(inflater, container, false)
        this.binding = newBinding
        return newBinding.root
    }

    override fun onDestroyView() {
        val currentBinding = this.binding
        if (currentBinding != null) {
            currentBinding.recyclerView.setAdapter(null)
        }
        this.binding = null
        this.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val currentBinding = this.binding ?: return
        currentBinding.recyclerView.setLayoutManager(LinearLayoutManager(requireContext()))

        viewLifecycleOwner.lifecycleScope.launch {
            recordingsViewModel.recordingsState.collect(StateCollector(1, this@RecordingsFragment))
        }

        AnalyticsTracker.logScreen(ScreenName.RECORDINGS_ALL)

        viewLifecycleOwner.lifecycleScope.launch {
            // Filtering restarts on each resume, which reapplies the current query.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                combine(stateViewModel.searchQuery, recordingsViewModel.recordingsState) { query, state ->
                    Pair(query, state)
                }.collect(StateCollector(0, this@RecordingsFragment))
            }
        }
    }
}
