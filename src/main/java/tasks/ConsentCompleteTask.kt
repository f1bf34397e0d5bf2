package tasks

import app.platform.ConsentContinuation

/** Gives a waiter the result of a preload that already finished. */
class ConsentCompleteTask(
    val continuation: ConsentContinuation,
    val insideConsentRegion: Boolean,
    val mustShowForm: Boolean,
    val kind: Int
) : Runnable {
    override fun run() {
        continuation.complete(true, insideConsentRegion, mustShowForm)
    }
}
