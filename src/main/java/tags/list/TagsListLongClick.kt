package tags.list

import android.content.Context
import android.view.View
import app.ads.ActionClickListener
import app.recording.detail.RecordingDetailUiData
import app.state.DetailLoadedState
import com.garlano.transcribeapp.screens.main.listrecordings.detail.RecordingDetailFragment

/** Kind 1: a long press on the detail's title opens the rename dialog with the current title. */
class TagsListLongClick(val kind: Int, val context: Context, val fragment: RecordingDetailFragment) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        val state = fragment.viewModel.uiState.value as? DetailLoadedState
        val title = (state?.data as? RecordingDetailUiData)?.detail?.transcriptionTitle
        ActionClickListener(10, title, fragment).onClick(view)
        return true
    }
}
