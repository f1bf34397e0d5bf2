/*
 * Handles clicks on the record screen, choosing the action by mode. Mode 0 leaves the screen. Mode
 * 1 starts recording when the fragment has no recording service, or toggles pause only when
 * paused. Mode 2 toggles pause. Any other value stops the service's recording.
 */
package app.recordaudio

import android.view.View
import com.garlano.transcribeapp.screens.main.newrecording.recordaudio.RecordAudioFragment
import navigation.leaveScreen
import recording.RecordingState.*

class RecordAudioClickListener(
    private val fragment: RecordAudioFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View){
        when (mode) {
            0 -> leaveScreen(fragment.requireActivity())
            1 -> {
                val service = fragment.recordingService
                if (service == null) {
                    fragment.startRecording()
                } else {
                    // Every state except PAUSED is a no-op, so taps while preparing, recording or
                    // saving do nothing.
                    when (fragment.recordingState) {
                        PROCESSING ,
                        SAVING,
                        INTERRUPT_NEW_FILE_CREATION,
                        RECORDING,
                        PREPARING,
                        MISSING_RECORD_AUDIO_PERMISSION -> {}
                        PAUSED -> fragment.togglePause()
                    }
                }
            }
            2 -> fragment.togglePause()
            else -> fragment.recordingService?.stopRecording()
        }
    }
}
