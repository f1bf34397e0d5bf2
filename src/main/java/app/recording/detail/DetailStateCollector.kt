/*
 * Sends each view-model event to its handler: transcribe, favorite and share have their own
 * actions, and every other event is passed on to RecordingDetailCollector.
 */
package app.recording.detail

import com.garlano.transcribeapp.screens.main.listrecordings.detail.RecordingDetailFragment

internal suspend fun DetailStateCollector(fragment: RecordingDetailFragment) {
    val vm = fragment.viewModel
    // Handlers run inside collect, so each event is finished before the next one is taken.
    vm.eventFlow.collect { event ->
        when (event) {
            is DetailEvent.Transcribe -> TranscribeRecordingAction(fragment)
            is DetailEvent.AddToFavorites -> AddFavoriteAction(fragment)
            is DetailEvent.Share -> ShareRecordingAction(fragment)
            else -> RecordingDetailCollector(fragment, 2).emit(event)
        }
    }
}
