/*
 * Sets up three RecyclerViews (two horizontal tag strips and a vertical result list) whose
 * adapters send clicks to handler objects built with this fragment. Tag lists come from a view
 * model shared with the parent fragment, and the result list comes from this fragment's own view
 * model. While the view is at least STARTED, collectors keep the adapters and the progress and
 * empty-text views in step with those models.
 */
package app.recordings.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentRecordingsBinding
import app.recordings.RecordingViewModel
import app.recordings.RecordingsAdapter
import tags.list.TagListAdapter
import app.reporting.ErrorReporter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class RecordingsFragment : Fragment() {

    val recordingsViewModel: RecordingsViewModel by viewModels()
    /**
     * Scoped to the parent fragment so both fragments get the same instance; requireParentFragment
     * throws if this fragment is not nested in another.
     */
    val tagsViewModel: RecordingViewModel by viewModels(ownerProducer = { requireParentFragment() })
    /**
     * Non-null only from onCreateView until onDestroyView, so each binding!! below throws if
     * reached outside the view's lifetime.
     */
    var binding: FragmentRecordingsBinding? = null

    private var resultListener: RecordingsAdapter? = null
    var listAdapter: TagListAdapter? = null
    var tagsAdapter: TagListAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRecordingsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Each RecyclerView's adapter is detached and its field dropped while the binding is still
        // set.
        binding!!.run {
            recyclerTags.adapter = null
            tagsAdapter = null

            recyclerList.adapter = null
            listAdapter = null

            recyclerResults.adapter = null
            resultListener = null
        }

        super.onDestroyView()
        // Cleared last, after super, so no later code in this fragment reads a destroyed view.
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both tag strips use TagListAdapter, differing only in the boolean flag and click
        // handler; long clicks on either go to a ManageTagsHandler.
        listAdapter = TagListAdapter(false, TagSelectHandler(this))

        binding!!.recyclerList.run {
            layoutManager = LinearLayoutManager(requireContext()).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = listAdapter
        }

        listAdapter?.onTagLongClick = ManageTagsHandler(this)

        tagsAdapter = TagListAdapter(true, TagDeselectHandler(this))

        binding!!.recyclerTags.run {
            layoutManager = LinearLayoutManager(requireContext()).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = tagsAdapter
        }

        tagsAdapter?.onTagLongClick = ManageTagsHandler(this)

        resultListener = RecordingsAdapter(TagActionHandler(this))

        binding!!.recyclerResults.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = resultListener
        }

        // repeatOnLifecycle cancels these three collectors when the view stops and relaunches them
        // on each start.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { StatusCollector(this@RecordingsFragment)() }
                launch { ItemsCollector(this@RecordingsFragment)() }
                launch { TagsLoader(this@RecordingsFragment)() }
            }
        }
        // Not wrapped in repeatOnLifecycle, so this one runs until the view's lifecycle scope is
        // cancelled.
        viewLifecycleOwner.lifecycleScope.launch { ResumedCollector(this@RecordingsFragment)() }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only the first strip (listAdapter) receives transcriptionTags; tagsAdapter is
                // filled elsewhere.
                tagsViewModel.transcriptionTags.collect {
                    listAdapter?.tags = it
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels handling of an older state as soon as a newer one arrives.
                recordingsViewModel.results.collectLatest {
                    when (it) {
                        is ErrorState -> {
                            // On error the previously shown recordings stay in the list; only the
                            // indicators are hidden and the message is reported.
                            binding!!.progressRecordings.isVisible = false
                            binding!!.txtRecordingsEmpty.isVisible = false
                            ErrorReporter.get().report(it.message)
                        }
                        IdleState -> {
                            binding!!.progressRecordings.isVisible = false
                            binding!!.txtRecordingsEmpty.isVisible = false
                            // Idle clears the list without showing the empty text.
                            resultListener?.recordings = emptyList()
                        }
                        LoadingState -> {
                            binding!!.progressRecordings.isVisible = true
                            // While loading, the old results stay visible under the progress
                            // indicator.
                            binding!!.txtRecordingsEmpty.isVisible = false
                        }
                        is Success -> {
                            binding!!.progressRecordings.isVisible = false
                            // E.g. a Success with zero recordings shows the empty text and clears
                            // the list, while one with three hides it and shows them.
                            binding!!.txtRecordingsEmpty.isVisible = it.recordings.isEmpty()
                            resultListener?.recordings = it.recordings
                        }
                    }
                }
            }
        }
    }
}
