package app.recording.task

import android.content.Context
import app.recording.RecordingDeletedEvent
import app.recording.detail.RecordingDetailViewModel
import org.greenrobot.eventbus.EventBus

/** Told by RecordingTask when a recording is gone; kind 1 announces the deletion to the screens. */
class RecordingTaskListener(private val viewModel: RecordingDetailViewModel, private val kind: Int) : (Int) -> Unit {

    fun context(): Context = viewModel.context()

    override fun invoke(recordingId: Int) {
        EventBus.getDefault().post(RecordingDeletedEvent(recordingId))
    }
}
