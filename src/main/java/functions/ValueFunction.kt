package functions

/** A function of one value. */
fun interface ValueFunction {
    fun apply(value: Any?): Any?
}
