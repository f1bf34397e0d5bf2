package app.recording.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.garlano.transcribeapp.screens.main.listrecordings.detail.RecordingDetailFragment

internal suspend fun CreatedLifecycleLauncher(fragment: RecordingDetailFragment) {
    // Restarts the block each time the fragment reaches CREATED and cancels it on destroy.
    fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
        RecordingDetailStartCoroutine(fragment)
    }
}
