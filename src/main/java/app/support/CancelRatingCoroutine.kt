package app.support

import com.garlano.apprater.AppRaterResult
import com.garlano.apprater.AppRaterState

/** The stars screen was closed: the result is "closed" and the dialog goes away. */
suspend fun CancelRatingCoroutine(viewModel: SupportViewModel) {
    viewModel.finish(AppRaterResult(0, AppRaterState.CancelledClose))
}
