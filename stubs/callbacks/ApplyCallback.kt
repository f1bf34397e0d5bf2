// Stand-in for a library's one-argument function interface under the name the shrunk build gives it.
package callbacks

fun interface ApplyCallback {
    fun apply(value: Any?): Any?
}
