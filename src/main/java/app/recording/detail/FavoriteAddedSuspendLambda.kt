/*
 * A suspend function object that, when invoked in a coroutine, builds an AddFavoriteAction for the
 * detail fragment it holds.
 */
package app.recording.detail

import com.garlano.transcribeapp.screens.main.listrecordings.detail.RecordingDetailFragment
import kotlinx.coroutines.CoroutineScope

/** Runs once a recording becomes a favourite. */
class FavoriteAddedSuspendLambda(private val fragment: RecordingDetailFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AddFavoriteAction(fragment)
    }
}
