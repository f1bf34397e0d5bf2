/*
 * Collects the rating flow and moves the dialog to its step. Idle shows the stars, failed shows
 * the feedback question, and loaded opens the store URL and finishes the flow.
 */
package app.common

import android.content.Intent
import android.net.Uri
import app.rating.ui.FeedbackChoiceFragment
import app.rating.ui.RatingFragment
import app.support.FailedState
import app.support.IdleState
import app.support.LoadedState
import app.support.SupportDialog
import app.support.UiState
import com.garlano.apprater.AppRaterResult
import com.garlano.apprater.AppRaterState
import kotlinx.coroutines.flow.FlowCollector

/** Shows the rating dialog's step: the stars, the store for a high rating, the feedback question for a low one. */
class UiStateCollector(private val dialog: SupportDialog, val kind: Int) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) {
        // Does nothing once the dialog's view is gone.
        val binding = dialog.binding ?: return
        when (value) {
            IdleState -> dialog.showStep(binding.container.id, RatingFragment())
            is FailedState -> dialog.showStep(binding.container.id, FeedbackChoiceFragment())
            is LoadedState -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(dialog.storeUrl))
                // startActivity throws when no app handles the store URL. runCatching swallows
                // that, so the result is still reported with value.count as WentToAppStore.
                runCatching { dialog.startActivity(intent) }
                dialog.viewModel.finish(AppRaterResult(value.count, AppRaterState.WentToAppStore))
            }
        }
    }
}
