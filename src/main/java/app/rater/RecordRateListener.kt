package app.rater

import android.view.View
import androidx.navigation.fragment.findNavController
import com.garlano.transcribeapp.screens.main.newrecording.NewRecordingFragment

/**
 * Buttons of the new-recording screen: kind 0 opens the record screen, any other kind the import
 * screen, both with the last selected transcription language.
 */
class RecordRateListener(private val fragment: NewRecordingFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val languageCode = NewRecordingFragment.getLastSelectedLanguage()
        val directions = if (kind == 0) RecordAudioAction(languageCode) else ImportAudioAction(languageCode)
        fragment.findNavController().navigate(directions)
    }
}
