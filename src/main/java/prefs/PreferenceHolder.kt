package prefs

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.garlano.transcribeapp.TranscribeApp

/** The preference that says whether the user allows ads to use their data (true unless turned off). */
class PreferenceHolder(app: TranscribeApp?) {
    @JvmField
    val sharedPreferences: SharedPreferences? = app?.let { PreferenceManager.getDefaultSharedPreferences(it) }
    @JvmField
    val key = "com.appgen.consent.ads_personalization_allowed"
}
