/*
 * Applies flow emissions to the calendar fragment. In rendering mode it switches the loading bar,
 * error text, empty-state text and calendar list between visible states; on loaded data it diffs
 * the adapter's current items against the new list, dispatches the changes, then replaces the
 * adapter's items in place. States that arrive while the fragment has no binding or adapter are
 * dropped.
 */
package app.calendar

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import app.model.CalendarData
import kotlinx.coroutines.flow.FlowCollector
import app.state.DetailErrorState
import app.state.DetailLoadedState
import app.state.ListUiState
import app.state.LoadingState

/** Mode 0 forwards search queries to the calendar view model; any other mode renders the list state. */
class UiStateCollector(val fragment: RecordingsCalendarFragment, val mode: Int) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val query = value as String
                val viewModel = fragment.viewModel
                viewModel.searchQuery.value = query
            }

            else -> {
                val uiState = value as ListUiState
                val binding = fragment.binding ?: return
                val adapter = fragment.adapter ?: return
                val errorTextView = binding.errorTextView as TextView
                val calendarsRecyclerView = binding.calendarsRecyclerView as RecyclerView
                val noAudiosTextView = binding.noAudiosSDTextView as TextView
                val loadingProgressBar = binding.loadingProgressBar as ProgressBar
                when (uiState) {
                    LoadingState -> {
                        loadingProgressBar.visibility = View.VISIBLE
                        // Loading uses INVISIBLE rather than GONE for the list and empty text, so
                        // they keep their layout space while the progress bar shows.
                        noAudiosTextView.visibility = View.INVISIBLE
                        calendarsRecyclerView.visibility = View.INVISIBLE
                        errorTextView.visibility = View.GONE
                    }

                    is DetailErrorState -> {
                        loadingProgressBar.visibility = View.GONE
                        noAudiosTextView.visibility = View.GONE
                        calendarsRecyclerView.visibility = View.GONE
                        errorTextView.visibility = View.VISIBLE
                    }

                    is DetailLoadedState -> {
                        loadingProgressBar.visibility = View.GONE
                        val newItems = uiState.data as List<CalendarData>
                        // Example: an empty list shows the no-audios text and hides the list; a
                        // non-empty one does the reverse.
                        noAudiosTextView.visibility = if (newItems.isEmpty()) View.VISIBLE else View.GONE
                        calendarsRecyclerView.visibility = if (newItems.isEmpty()) View.GONE else View.VISIBLE
                        errorTextView.visibility = View.GONE

                        // oldItems is the adapter's own list, so the diff compares against what
                        // the rows currently show, and the later clear and addAll update the
                        // adapter in place.
                        val oldItems: ArrayList<CalendarData> = adapter.items
                        val callback = CalendarDiffCallback(
                            contentsComparator = ContextFold(0),
                            oldItems = oldItems,
                            newItems = newItems
                        )
                        // The one-argument calculateDiff also detects moved items.
                        val result = DiffUtil.calculateDiff(callback)
                        result.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
                        // Copies the elements of newItems instead of keeping that reference, so
                        // later changes to the emitted list do not reach the adapter.
                        oldItems.clear()
                        oldItems.addAll(newItems)
                    }
                }
            }
        }
    }
}
