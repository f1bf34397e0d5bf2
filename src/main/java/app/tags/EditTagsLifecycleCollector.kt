package app.tags

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.garlano.transcribeapp.screens.main.listrecordings.detail.edittags.EditTagsFragment

/**
 * Runs the fragment's collection block while its view lifecycle is at least STARTED.
 */
suspend fun collectEditTagsLifecycle(fragment: EditTagsFragment) {
    // The block is cancelled below STARTED and started again each time the view returns to
    // STARTED.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        EditTagsOtherCollectSuspend(fragment)
    }
}
