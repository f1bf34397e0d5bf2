/*
 * While the fragment is resumed, raises displayed progress from 0 to 90 over about durationMs,
 * then by one every 5 s up to 98. Every resume restarts it from 0.
 */
package app.recordaudio

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.garlano.transcribeapp.screens.main.newrecording.recordaudio.ProcessRecordedAudioFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive

internal suspend fun WhenResumedLoopJob(fragment: ProcessRecordedAudioFragment, durationMs: Long) {
    var currentProgress = 0
    fragment.repeatOnLifecycle(state = Lifecycle.State.RESUMED) {

        currentProgress = 0
        // For example, 9000 ms gives 100 ms steps, while 900 ms gives 10, which is raised to 30.
        val smoothUpdateInterval: Long = (durationMs / 90).coerceAtLeast(minimumValue = 30)

        while (this.isActive && currentProgress < 90) {
            delay(timeMillis = smoothUpdateInterval)
            currentProgress++
            fragment.updateProgress(currentProgress)
        }

        while (this.isActive && currentProgress < 98) {
            delay(timeMillis = 5000)
            currentProgress++
            fragment.updateProgress(currentProgress)
            ensureActive()
        }
    }
}
