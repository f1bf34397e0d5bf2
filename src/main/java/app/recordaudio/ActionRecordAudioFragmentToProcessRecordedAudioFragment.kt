/*
 * Navigation directions that pair one action id with a Bundle holding recordingUUID under the key
 * "recordingUUID"; each read of arguments builds a new Bundle.
 */
package app.recordaudio

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garlano.transcribeapp.R

data class ActionRecordAudioFragmentToProcessRecordedAudioFragment(
    val recordingUUID: String
) : NavDirections {
    override val actionId: Int get() = R.id.action_recordAudio_to_processRecordingFragment

    override val arguments: Bundle
        get() = Bundle().apply { putString("recordingUUID", recordingUUID) }
}
