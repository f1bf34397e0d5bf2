/*
 * Feeds one amplitude sample to the waveform view and redraws it, skipping the sample when the
 * binding is gone or the view has no height yet.
 */
package app.recordaudio

import android.util.Log
import com.garlano.transcribeapp.screens.main.newrecording.recordaudio.RecordAudioFragment
import com.visualizer.amplitude.AudioRecordView

internal suspend fun UpdateAmplitudeJob(amplitude: Int, fragment: RecordAudioFragment) {
    // The sample is tripled, then clamped, so 12000 becomes 32768 and -5 becomes 0.
    val value: Int = (amplitude * 3).coerceIn(0, 32768)
    val audioRecordView: AudioRecordView? = fragment.binding?.audioRecordView
    audioRecordView?.let { view ->
        when {
            view.height == 0 -> Log.w("AudioRecordView","You must call the update fun when the view is displayed")
            else -> {
                // Exceptions from the view are logged, not rethrown, so one bad sample doesn't end
                // the caller.
                try {
                    view.b(value)
                    view.invalidate()
                    view.e = System.currentTimeMillis()
                } catch (e: Exception) {
                    Log.e(
                        AudioRecordView::class.simpleName,
                        e.message ?: e.javaClass.simpleName
                    )
                }
            }
        }
    }
}
