/*
 * Shows recordings grouped by month and opens a recording's transcription screen on request.
 * onCreateView looks up the views into binding, onViewCreated sets up the adapter, list and
 * observers, and onDestroyView clears them again. onStart and onStop limit when EventBus events
 * arrive. Coroutines run in the view's lifecycle scope, so they stop when the view is destroyed.
 */
package app.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.garlano.transcribeapp.R
import app.analytics.AnalyticsTracker
import app.databinding.CalendarBinding
import app.recording.RecordingDeletedEvent
import app.recording.ShowRecording
import app.recordings.RecordingViewModel
import app.analytics.events.RecordMode
import app.transcribe.transcription.ActionDispatcher
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecordingsCalendarFragment : Fragment() {

    // Binding

    var binding: CalendarBinding? = null
    /**
     * Both are null outside the view's lifetime. They are set in onCreateView and onViewCreated
     * and cleared in onDestroyView.
     */
    var adapter: CalendarAdapter? = null

    // View models

    val viewModel: CalendarViewModel by viewModels()
    /**
     * Scoped to the parent fragment, so the instance is shared with it. The first access throws if
     * this fragment has no parent fragment.
     */
    val recordingViewModel: RecordingViewModel by viewModels(ownerProducer = { requireParentFragment() })

    // Callback

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deletedRecording(event: RecordingDeletedEvent) {

    }

    // View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_recordings_calendar, container, false)
        // Tracks which view was looked up last, for the error message
        var id = R.id.calendarRecyclerView
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.calendarRecyclerView)
        if (recyclerView != null) {
            id = R.id.progressBar
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
            if (progressBar != null) {
                id = R.id.textTitle
                val textTitle = ViewBindings.findChildViewById<TextView>(view, R.id.textTitle)
                if (textTitle != null) {
                    id = R.id.textSubtitle
                    val textSubtitle = ViewBindings.findChildViewById<TextView>(view, R.id.textSubtitle)
                    if (textSubtitle != null) {
                        // Throws a ClassCastException if the layout's root is not a
                        // ConstraintLayout.
                        val root = view as ConstraintLayout
                        val binding = CalendarBinding()
                        binding.recyclerView = recyclerView
                        binding.progressBar = progressBar
                        binding.textTitle = textTitle
                        binding.textSubtitle = textSubtitle
                        this.binding = binding
                        return root
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Holds only after onCreateView has returned normally.
        val binding = binding!!

        // Adapter

        adapter = CalendarAdapter()
        adapter?.itemClickListener = ActionDispatcher(this, 1)

        // RecyclerView

        val linearLayoutManager = LinearLayoutManager(context)
        binding.recyclerView.run {
            layoutManager = linearLayoutManager
            setHasFixedSize(false)
            adapter = this@RecordingsCalendarFragment.adapter
        }

        // Observers

        viewLifecycleOwner.lifecycleScope.launch { observeState() }

        // Analytics

        AnalyticsTracker.logScreen(RecordMode.RECORDINGS_CALENDAR)

        viewLifecycleOwner.lifecycleScope.launch { observeLifecycle() }
    }

    override fun onDestroyView() {
        // The adapter is detached before the references are dropped, so the list no longer refers
        // to it once the view is gone.
        binding?.recyclerView?.adapter = null

        adapter = null
        binding = null

        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The fragment is registered only while started, so showRecording runs only then. Each
        // register is paired with the unregister in onStop, because EventBus rejects registering
        // the same subscriber twice.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showRecording(event: ShowRecording) {
        val recording = event.recording
        // ThreadMode.MAIN delivers this on the main thread, where the navigation call runs. The
        // destination must read the id under the key recordingId.
        findNavController().navigate(
            R.id.action_nav_recordings_to_transcriptionFragment,
            Bundle().apply {
                putInt("recordingId", recording.recordingId)
            }
        )
    }
}
