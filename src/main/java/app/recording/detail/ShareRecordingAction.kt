/*
 * Reports a share to AppRater.evaluate with the Application; requireActivity throws if the
 * fragment is detached.
 */
package app.recording.detail

import apprating.AppRater
import apprating.RaterOptions
import com.garlano.transcribeapp.screens.main.listrecordings.detail.RecordingDetailFragment

internal suspend fun ShareRecordingAction(fragment: RecordingDetailFragment) {
    AppRater.evaluate(fragment.requireActivity().application, RaterOptions.SHARE)
}
