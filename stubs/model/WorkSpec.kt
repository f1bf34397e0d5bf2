// Stand-in for WorkManager's work spec as the shrunk build shapes it (mutable fields; enums kept as ints, see
// HashUtils): what one work request runs, with which input, constraints, timing and backoff.
package model

import androidx.work.c_2
import androidx.work.i_2

class WorkSpec() {
    @JvmField var id: String = ""
    @JvmField var workerClassName: String = ""
    @JvmField var state: Int = 1
    @JvmField var inputMergerClassName: String? = null
    @JvmField var input: i_2 = i_2.c
    @JvmField var output: i_2 = i_2.c
    @JvmField var initialDelay: Long = 0L
    @JvmField var intervalDuration: Long = 0L
    @JvmField var flexDuration: Long = 0L
    @JvmField var constraints: c_2 = c_2.i
    @JvmField var runAttemptCount: Int = 0
    @JvmField var backoffPolicy: Int = 1
    @JvmField var backoffDelayDuration: Long = 30000L
    @JvmField var lastEnqueueTime: Long = 0L
    @JvmField var minimumRetentionDuration: Long = 0L
    @JvmField var scheduleRequestedAt: Long = -1L
    @JvmField var expedited: Boolean = false
    @JvmField var outOfQuotaPolicy: Int = 1

    constructor(id: String, workerClassName: String) : this() {
        this.id = id
        this.workerClassName = workerClassName
    }
}
