/*
 * Feeds every UI state from the view model into a kind-1 RecordingDetailCollector; run returns
 * Nothing because collecting a StateFlow never ends normally.
 */
package app.recording.detail

import com.garlano.transcribeapp.screens.main.listrecordings.detail.RecordingDetailFragment

internal class EventCollectSuspendLambda(
    private val fragment: RecordingDetailFragment,
) {
    suspend fun run(): Nothing {
        val collector = RecordingDetailCollector(fragment, 1)
        fragment.viewModel.uiStateFlow.collect(collector)
    }
}
