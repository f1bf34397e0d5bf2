package app.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garlano.transcribeapp.R

/** Navigation to the detail of one recording (action R.id.action_global_transcriptionFragment, argument recordingId). */
data class OpenRecordingDirections(val recordingId: Int) : NavDirections {
    override val actionId: Int
        get() = R.id.action_global_transcriptionFragment

    override val arguments: Bundle
        get() = Bundle().apply { putInt("recordingId", recordingId) }
}
