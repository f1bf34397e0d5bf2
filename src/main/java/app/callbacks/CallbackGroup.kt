/*
 * Runs as the rename dialog's save callback and stores the new title through the detail fragment's
 * view model.
 */
package app.callbacks

import androidx.lifecycle.viewModelScope
import app.recording.detail.RecordingTitleUpdater
import com.garlano.transcribeapp.screens.main.listrecordings.detail.RecordingDetailFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Kind 12: the rename dialog's save, which stores the new title of the detail's recording. */
class CallbackGroup(val kind: Int, val oldTitle: String?, val target: Any?) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // The value must be the new title string, and target must be a RecordingDetailFragment;
        // either cast throws otherwise.
        val newTitle = value as String
        val viewModel = (target as RecordingDetailFragment).viewModel
        // Runs on the IO dispatcher in the view model's scope. The reload comes after the title
        // update in the same coroutine.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            RecordingTitleUpdater(viewModel, newTitle)
            viewModel.reloadRecording()
        }
    }
}
