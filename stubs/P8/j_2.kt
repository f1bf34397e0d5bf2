// Stand-in for Kotlin's createFailure (internal to the stdlib) under its shrunk name: m boxes an
// exception as a failed Result.
package P8

object j_2 {
    @JvmStatic
    fun m(exception: Throwable): Any = Result.failure<Any?>(exception)
}
