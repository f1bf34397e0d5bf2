package varargs

/** A function whose arguments come as one array. */
fun interface ArrayFunction {
    fun apply(args: Array<Any?>): Any?
}
