package app.calendar

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.recordings.RecordingViewModel

suspend fun CalendarFragment.observeLifecycle() {
    // Collection runs only while the view lifecycle is at least RESUMED; it is cancelled below
    // that and restarts on resume.
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        val flow = (recordingViewModel.value as RecordingViewModel).flowHolder.flow
        flow.collect(UiStateCollector(this@observeLifecycle, 0))
    }
}
