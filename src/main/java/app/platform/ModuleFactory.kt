package app.platform

import app.recordings.RecordingsAdapter
import app.recordings.RecordingsAdapterHelper
import com.garlano.transcribeapp.screens.main.listrecordings.detail.RecordingDetailFragment
import prefs.PreferenceHolder

/**
 * The kind selects what to build: 0 the consent manager's preference holder, 2 a recordings adapter helper, 3 the
 * recording id argument of a detail fragment. The payload type must match its kind or the cast throws.
 */
class ModuleFactory (
    val payload: Any?,
    val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> PreferenceHolder((payload as BaseConsentManager).app)
        2 -> RecordingsAdapterHelper((payload as RecordingsAdapter))
        // requireArguments throws if the fragment has no arguments. A missing "recordingId" key
        // reads as 0.
        3 -> (payload as RecordingDetailFragment).requireArguments()
            .getInt("recordingId")
        else -> null
    }
}
