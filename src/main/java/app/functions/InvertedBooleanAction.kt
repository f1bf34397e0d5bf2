/*
 * No-argument action that passes the negation of value to callback.
 */
package app.functions

class InvertedBooleanAction(
    val value: Boolean,
    val callback: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        callback.invoke(!value)
    }
}
