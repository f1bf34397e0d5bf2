package app.navigation

import android.os.Bundle
import androidx.navigation.NavDirections

/** Navigation to the detail of one recording (action 2131361857, argument recordingId). */
data class OpenRecordingDirections(val recordingId: Int) : NavDirections {
    override val actionId: Int
        get() = 2131361857

    override val arguments: Bundle
        get() = Bundle().apply { putInt("recordingId", recordingId) }
}
