// Stand-in for the fields that WorkManager's ConstraintTrackingWorker had before 2.9 (lock b, constraints-unmet flag
// c, result future d) under the names the shrunk build gives them; 2.10's worker keeps none, so they are kept here
// beside each worker.
package androidx.work.impl.workers

import androidx.work.ListenableWorker
import androidx.work.impl.utils.futures.SettableFuture
import java.util.WeakHashMap

private class TrackingState {
    val lock = Any()
    @Volatile var constraintsUnmet = false
    val future: SettableFuture<ListenableWorker.Result> = SettableFuture.create()
}

private val states = WeakHashMap<ConstraintTrackingWorker, TrackingState>()

private fun ConstraintTrackingWorker.state(): TrackingState = synchronized(states) { states.getOrPut(this) { TrackingState() } }

val ConstraintTrackingWorker.b: Any get() = state().lock

var ConstraintTrackingWorker.c: Boolean
    get() = state().constraintsUnmet
    set(value) { state().constraintsUnmet = value }

val ConstraintTrackingWorker.d: SettableFuture<ListenableWorker.Result> get() = state().future
