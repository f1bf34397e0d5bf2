/*
 * Feeds each audio file from the view model's recordingsFlow into a kind-0
 * RecordingDetailCollector, which sets up playback on the fragment.
 */
package app.recording.detail

import com.garlano.transcribeapp.screens.main.listrecordings.detail.RecordingDetailFragment

internal class StateCollectSuspendLambda(
    private val fragment: RecordingDetailFragment,
) {
    suspend fun run(): Unit {
        val collector = RecordingDetailCollector(fragment, 0)
        fragment.viewModel.recordingsFlow.collect(collector)
    }
}
