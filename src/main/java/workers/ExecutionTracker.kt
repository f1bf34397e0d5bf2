package workers

/** Told when the work of a spec id has run, and whether it must be rescheduled. */
fun interface ExecutionTracker {
    fun markFinished(workSpecId: String, needsReschedule: Boolean)
}
