package app.recording.detail

import android.widget.Toast
import com.garlano.transcribeapp.R

/** Tells the user that transcribing the recording failed. */
internal class TranscriptionErrorSuspendLambda(private val viewModel: RecordingDetailViewModel) {
    fun run() {
        Toast.makeText(viewModel.context(), R.string.detail_transcription_failed, Toast.LENGTH_SHORT).show()
    }
}
