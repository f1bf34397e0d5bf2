package app.recordings.map

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

/**
 * Корутина, которая запускает [ObserveStateCoroutine],
 * пока жизненный цикл представления находится в состоянии RESUMED.
 */
class LifecycleCollectCoroutine(
    private val owner: RecordingsMapFragment
) : suspend (CoroutineScope) -> Unit {

    /**
     * Starts observeState each time the view lifecycle reaches RESUMED and cancels it when it
     * drops below. Because the view lifecycle is used, collection ends with the view, not the
     * fragment.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val lifecycle = owner.viewLifecycleOwner.lifecycle
        val observeState = ObserveStateCoroutine(owner)
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED, observeState)
    }
}
