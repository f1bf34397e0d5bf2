/*
 * Lists the recordings of one calendar day that match a search text, read from the app database.
 * Tapping one posts ShowRecording and closes the dialog. The binding exists only between
 * onCreateView and onDestroyView. The query runs in a coroutine tied to the view's lifecycle and
 * fills the adapter when it returns.
 */
package app.calendar.day

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.calendar.model.CalendarDay
import app.recording.ShowRecording
import app.recordings.RecordingsAdapter
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import databinding.FragmentRecordingsBinding
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.util.Calendar

/**
 * The recordings of one calendar day (appgen.arg.CALENDAR_DAY) that match the search text
 * (appgen.arg.ARG_QUERY); tapping one posts ShowRecording, which opens its detail.
 */
class CalendarDayDialogFragment : DialogFragment() {
    /**
     * Non-null only while the view exists; onDestroyView sets it back to null.
     */
    var binding: FragmentRecordingsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val newBinding = FragmentRecordingsBinding.inflate(inflater, container, false)
        binding = newBinding
        return newBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val current = binding ?: return
        // The day argument is required: the !! throws if the bundle has no CalendarDay under this
        // key.
        val day = BundleCompat.getSerializable(requireArguments(), "appgen.arg.CALENDAR_DAY", CalendarDay::class.java)!!
        val query = requireArguments().getString("appgen.arg.ARG_QUERY").orEmpty()
        // Fills the title with day, month and year as stored, so the month shows as 1-12.
        dialog?.setTitle(getString(R.string.calendar_day_title, day.day, day.month, day.year))
        val adapter = RecordingsAdapter { item ->
            EventBus.getDefault().post(ShowRecording(item.recording))
            // Dismisses after posting, so the dialog closes while the detail opens.
            dismiss()
        }
        current.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        current.recyclerView.adapter = adapter
        // The coroutine belongs to viewLifecycleOwner, so it is cancelled with the view. It uses
        // the captured binding rather than reading the field again.
        viewLifecycleOwner.lifecycleScope.launch {
            // clear() drops the current time of day, so start is midnight of the chosen day.
            // Calendar months start at 0, so month 3 is set as 2.
            val start = Calendar.getInstance().apply {
                clear()
                set(day.year, day.month - 1, day.day)
            }
            // Adding one day rolls over month and year as needed, so the last day of a month ends
            // at the first of the next. The query receives end minus one millisecond, the last
            // instant of the chosen day.
            val end = (start.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1) }
            val recordings = AppDatabase.getInstance(requireContext()).recordingDao()
                .searchRecordings(start.timeInMillis, end.timeInMillis - 1, query)
            current.progressBar.visibility = View.GONE
            current.textEmpty.visibility = if (recordings.isEmpty()) View.VISIBLE else View.GONE
            adapter.recordings = recordings
        }
    }

    override fun onDestroyView() {
        // Detaches the adapter before the binding is dropped, so the RecyclerView does not keep
        // holding it.
        binding?.recyclerView?.adapter = null
        binding = null
        super.onDestroyView()
    }
}
