package app.recordaudio

import app.reporting.ErrorReporter
import com.garlano.transcribeapp.screens.main.newrecording.recordaudio.RecordAudioFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class AmplitudeSampler(private val fragment: RecordAudioFragment) {

    /**
     * Runs until the surrounding scope is cancelled. No recording state ends this loop, unlike the
     * elapsed-time loop.
     */
    suspend fun CoroutineScope.sample() {
        while (isActive) {
            val recordingService = fragment.recordingService
            // null when there is no service, 0 when there is no recorder or the state gives no reading
            val amplitude = recordingService?.let { service ->
                service.recorder?.let {
                    try {
                        when (service.recordingState.ordinal) {
                            0, 1, 2, 5, 6 -> 0
                            // Only ordinals 3 and 4 read the recorder. Every other state reports
                            // 0.
                            3, 4 -> it.maxAmplitude
                            else -> throw NoWhenBranchMatchedException()
                        }
                    } catch (ex: Throwable) {
                        // log the service state at crash time, then record the throwable
                        val message = "RecordingService state at crash time was => ${service.recordingState}"
                        // Any failure while reading is logged with the service state and reported,
                        // and the sample falls back to 0 so the loop keeps running.
                        ErrorReporter.getInstance().log(message)
                        ErrorReporter.getInstance().report(ex)
                        0
                    }
                } ?: 0
            }

            // The reading is taken before the delay, so a published value can be up to 100 ms old.
            delay(100)

            // the amplitude is only published while the fragment is in state ordinal 3
            when (fragment.recordingState.ordinal) {
                0, 1, 2, 4, 5, 6 -> {}
                3 -> {
                    amplitude?.let {
                        // Each published sample launches its own child coroutine on the main
                        // dispatcher.
                        launch(Dispatchers.Main) { fragment.updateAmplitude(it) }
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
