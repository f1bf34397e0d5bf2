/*
 * Mirrors the recordings view model's search query into the calendar view model, collecting only
 * while the fragment's view is resumed.
 */
package app.calendar

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.recordings.RecordingViewModel

suspend fun RecordingsCalendarFragment.observeLifecycle() {
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        val flow = recordingViewModel.searchQuery
        flow.collect(UiStateCollector(this@observeLifecycle, 0))
    }
}
