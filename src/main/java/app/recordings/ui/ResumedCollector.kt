package app.recordings.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.recordings.ui.RecordingsFragment

/**
 * Runs [CombinedLoader] while the fragment's view lifecycle is RESUMED.
 */
class ResumedCollector(private val fragment: RecordingsFragment) {
    suspend operator fun invoke() {
        // The observer is cancelled on pause and started again on each resume of the view
        // lifecycle.
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            CombinedLoader(fragment)()
        }
    }
}
