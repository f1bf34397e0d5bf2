/*
 * Navigation directions from the new-recording screen to the record-audio screen, which pass the
 * language code as the "languageCode" argument.
 */
package app.rater

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garlano.transcribeapp.R

data class RecordAudioAction(val languageCode: String) : NavDirections {
    override val actionId: Int
        get() = R.id.action_newRecordingFragment_to_recordAudioFragment

    override val arguments: Bundle
        get() {
            // A new Bundle is built on every read of arguments.
            val result = Bundle()
            result.putString("languageCode", this.languageCode)
            return result
        }

    override fun toString(): String {
        return "ActionNewRecordingFragmentToRecordAudioFragment(languageCode=$languageCode)"
    }
}
