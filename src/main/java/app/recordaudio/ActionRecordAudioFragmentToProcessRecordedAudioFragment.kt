package app.recordaudio

import android.os.Bundle
import com.garlano.transcribeapp.R

data class ActionRecordAudioFragmentToProcessRecordedAudioFragment(
    val recordingUUID: String
) : w3.w_2 {
    override fun a(): Int = R.id.action_recordAudio_to_processRecordingFragment

    /**
     * Carries the UUID in the bundle under the key recordingUUID.
     */
    override fun b(): Bundle =
        Bundle().apply { putString("recordingUUID", recordingUUID) }
}
