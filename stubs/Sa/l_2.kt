// Stand-in for Crashlytics' controller under its shrunk name: m is its report coordinator, e its
// workers; a gives the task that logs the app-exception analytics events. Nothing is sent from here.
package Sa

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class l_2(@JvmField val m: ReportingCoordinator, @JvmField val e: CrashlyticsWorkers) {
    companion object {
        @JvmStatic
        fun a(controller: l_2): Task<Void?> = Tasks.forResult(null)
    }
}

/** Crashlytics' report coordinator: l sends the stored reports on a worker, finishing when they are sent. */
class ReportingCoordinator {
    fun l(worker: Worker, sessionId: String?): Task<Void?> = Tasks.call(worker) { null }
}
