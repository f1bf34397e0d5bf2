package p.haeg.mediation

import kotlinx.coroutines.CoroutineScope

/** Where a [PeriodicTask] runs its cycles: the coroutine scope they are launched in. */
class TaskScope(val coroutineScope: CoroutineScope)

/** How one cycle of a [PeriodicTask] ended. */
enum class TaskResult { SUCCESS, FAILURE }

/** A tracking event of an ad that a [UrlHandler] is told of: its name and the URL it reports to, if any. */
data class TrackingEvent(val name: String, val url: String?)
