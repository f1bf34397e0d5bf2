package app.recordings.map

import kotlinx.coroutines.CoroutineScope

/**
 * Подписывается на поисковый запрос из RecordingViewModel и передаёт его в [StateCollector].
 */
class ObserveStateCoroutine(
    private val owner: RecordingsMapFragment
) : suspend (CoroutineScope) -> Unit {

    /**
     * Suspends while collecting, and cancelling the calling scope stops it. Each query is handed
     * to StateCollector type 0 on the fragment.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = owner.locationViewModel
        viewModel.searchQuery.collect(StateCollector(owner, 0))
    }
}
