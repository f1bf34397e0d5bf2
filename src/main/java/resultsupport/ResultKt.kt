package resultsupport

/** Result helpers for continuations resumed with plain values. */
object ResultKt {
    /** The failed result carrying [exception], to hand to a continuation in place of a value. */
    @JvmStatic
    fun createFailure(exception: Throwable): Any = Result.failure<Any?>(exception)
}
