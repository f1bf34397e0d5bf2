package recording

import com.garlano.transcribeapp.services.recording.RecordingService
import java.io.File

/**
 * Starts the recorder of the bound service; title is the recording's folder uuid and file the
 * path without extension (filesDir/audio-files/<uuid>/<uuid>).
 */
suspend fun RecordingStartJob(service: RecordingService, title: String, file: File) {
    service.startRecording(title, file)
}
