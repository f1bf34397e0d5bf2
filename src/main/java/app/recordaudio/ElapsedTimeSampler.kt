/*
 * Polls the fragment once a second in the calling scope and, while the fragment is in state
 * ordinal 3, posts the service's elapsed time to the main thread through updateElapsedTime;
 * reaching ordinal 5 or 6 ends the loop.
 */
package app.recordaudio

import com.garlano.transcribeapp.screens.main.newrecording.recordaudio.RecordAudioFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class ElapsedTimeSampler(private val fragment: RecordAudioFragment) {

    suspend fun CoroutineScope.sample() {
        while (isActive) {
            val recordingService = fragment.recordingService
            val elapsedTime = recordingService?.elapsedTime

            // ordinal 3 publishes the elapsed time, ordinals 5 and 6 end the sampling
            when (fragment.recordingState.ordinal) {
                0, 1, 2, 4 -> {}
                3 -> {
                    // No update is posted when there is no service, because elapsedTime is then
                    // null.
                    elapsedTime?.let {
                        launch(Dispatchers.Main) { fragment.updateElapsedTime(it) }
                    }
                }
                // This return leaves sample itself, not only the when, so the loop stops without
                // the scope being cancelled.
                5, 6 -> return
                else -> throw NoWhenBranchMatchedException()
            }

            // The delay comes after the state check, so the first reading is published at once
            // rather than a second later.
            delay(1000)
        }
    }
}
