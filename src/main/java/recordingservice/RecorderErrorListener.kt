package recordingservice

import android.media.MediaRecorder
import com.garlano.transcribeapp.services.recording.RecordingService

/** On a recorder error, stops the recording, so what was recorded so far is saved. */
class RecorderErrorListener(private val service: RecordingService) : MediaRecorder.OnErrorListener {
    override fun onError(mr: MediaRecorder?, what: Int, extra: Int) {
        service.stopRecording()
    }
}
