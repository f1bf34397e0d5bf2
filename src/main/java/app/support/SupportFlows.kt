package app.support

import com.garlano.apprater.AppRaterResult
import kotlinx.coroutines.flow.MutableSharedFlow

/** The rating dialog's outputs: its actions (for analytics) and its final result (stored by AppRaterEmitter). */
object SupportFlows {
    val actions = MutableSharedFlow<RaterAction>(extraBufferCapacity = 16)
    val results = MutableSharedFlow<AppRaterResult>(extraBufferCapacity = 16)
}
