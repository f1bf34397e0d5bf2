package recordingservice

import android.media.MediaRecorder
import com.garlano.transcribeapp.services.recording.RecordingService

/** Stops and saves the recording when the recorder reports that a size or duration limit was reached. */
class RecorderInfoListener(private val service: RecordingService) : MediaRecorder.OnInfoListener {
    override fun onInfo(mr: MediaRecorder?, what: Int, extra: Int) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED ||
            what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED
        ) {
            service.stopRecording()
        }
    }
}
