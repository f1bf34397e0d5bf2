package workers

import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.model.WorkSpec
import com.google.common.util.concurrent.ListenableFuture

/** One run of [worker] for [workSpec]: the started work's future and its result; cleanUp ends the run. */
class WorkerWrapper(val workSpec: WorkSpec, val worker: ListenableWorker) {
    var workFuture: ListenableFuture<ListenableWorker.Result>? = null

    var result: ListenableWorker.Result = ListenableWorker.Result.failure()

    var finished = false
        private set

    fun cleanUp() {
        finished = true
    }

    companion object {
        val TAG: String = Logger.tagWithPrefix("WorkerWrapper")
    }
}
