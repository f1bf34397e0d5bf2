package app.recording.detail

import app.ads.lifecycle.TranscribeAction
import com.garlano.transcribeapp.screens.main.listrecordings.detail.RecordingDetailFragment

internal suspend fun TranscribeRecordingAction(fragment: RecordingDetailFragment) {
    // Runs in the collector's coroutine, so later events wait until handle returns.
    fragment.lazyHelper.value.handle(TranscribeAction.TRANSCRIBE)
}
