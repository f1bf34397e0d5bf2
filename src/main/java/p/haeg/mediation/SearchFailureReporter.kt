package p.haeg.mediation

/** Logs a search in an SDK's ad that found nothing: where it looked, how deep, from where and how long it took. */
object SearchFailureReporter {

    fun reportFailure(target: Any?, depth: Int, caller: Class<*>, method: String, elapsedMs: Long) {
        ErrorLogger.log("${caller.simpleName}.$method found nothing in ${target?.javaClass?.name} (depth $depth) after $elapsedMs ms")
    }
}
