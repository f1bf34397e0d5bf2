package recordingservice

import android.os.Binder
import com.garlano.transcribeapp.services.recording.RecordingService

/** Hands the service itself to the record screen that binds it (same process). */
class RecordingBinder(val service: RecordingService) : Binder()
