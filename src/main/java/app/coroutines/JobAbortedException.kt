package app.coroutines

import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

/** Cause given to a job that is cancelled because its result is no longer wanted. */
class JobAbortedException(val job: Job) : CancellationException("Job aborted: $job")
