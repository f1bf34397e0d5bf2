/*
 * Records the user's feedback choice and may open a mail app to support. It then finishes the
 * rater in the view model with the star count and a cancel state that tells whether feedback was
 * sent.
 */
package app.rating.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.viewModelScope
import app.support.SupportDialog
import com.garlano.apprater.AppRaterResult
import com.garlano.apprater.AppRaterState
import kotlinx.coroutines.launch

/** Buttons of the feedback question: kind 0 opens an email to support, any other kind declines. */
class FeedbackChoiceClickListener(private val fragment: FeedbackChoiceFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Each answer is taken once.
        if (fragment.flag) return
        // Set before any other work, so a second tap returns early.
        fragment.flag = true
        val send = kind == 0
        FeedbackChoiceFragment.trackFeedbackChoice(send)
        val dialog = fragment.requireParentFragment() as SupportDialog
        val rating = fragment.viewModel.count
        if (send) {
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + dialog.supportEmail))
            // runCatching absorbs the exception when no app handles mailto, so the rater still
            // finishes.
            runCatching { fragment.startActivity(intent) }
        }
        val state = if (send) AppRaterState.CancelledWithFeedback else AppRaterState.CancelledWithoutFeedback
        // Runs in the view model's scope, so it is not cancelled with the fragment.
        fragment.viewModel.viewModelScope.launch { fragment.viewModel.finish(AppRaterResult(rating, state)) }
    }
}
