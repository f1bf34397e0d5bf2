package app.ads

import androidx.lifecycle.withResumed
import kotlinx.coroutines.CoroutineScope

// Starts observing the transcript state once the fragment is resumed.
fun observeStateWhenResumed(fragment: TranscriptFragment): suspend CoroutineScope.() -> Unit = {
    fragment.lifecycle.withResumed {
        // Runs only once resumed, so the view lifecycle owner exists when the observer attaches.
        val callback = ResultCallback(fragment, 0)
        fragment.viewModel.state.observe(fragment.viewLifecycleOwner, ObserverWrapper(0, callback))
    }
}
