package actions

/** An action run with a result. */
fun interface Action {
    fun invoke(result: Any?)
}
