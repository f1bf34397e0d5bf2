/*
 * Runs the detail screen's collectors while the fragment's lifecycle is at least CREATED.
 * repeatOnLifecycle cancels them when the lifecycle drops below that state, and it suspends the
 * caller until the lifecycle is destroyed.
 */
package app.recording.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.garlano.transcribeapp.screens.main.listrecordings.detail.RecordingDetailFragment
import kotlinx.coroutines.launch

internal suspend fun CreatedLifecycleLauncher(fragment: RecordingDetailFragment) {
    fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
        // Starts the three collectors of the detail screen
        launch { StateCollectSuspendLambda(fragment).run() }
        launch { EventCollectSuspendLambda(fragment).run() }
        launch { DetailStateCollector(fragment) }
    }
}
