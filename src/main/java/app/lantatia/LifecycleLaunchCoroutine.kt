/*
 * Restarts progress polling for the given duration each time the fragment is RESUMED, and cancels
 * it when the fragment leaves that state.
 */
package app.lantatia

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.garlano.transcribeapp.screens.main.newrecording.importaudio.ImportAudioFragment

internal suspend fun ImportAudioFragment.launchLifecycleWithContext(durationMs: Long) {
    repeatOnLifecycle(Lifecycle.State.RESUMED) { pollProgressForDuration(this@launchLifecycleWithContext, durationMs) }
}
