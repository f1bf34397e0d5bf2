/*
 * WRAP casts its input to a string-keyed map of lists and wraps it in StateData; IDENTITY returns
 * the input unchanged.
 */
package app.savedstate

class StateWrapFunction private constructor(private val id: Int): (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (id) {
            0 -> {
                val map = p1 as Map<String, List<Any?>?>
                StateData(map)
            }

            else -> {
                p1
            }
        }
    }

    companion object {
        val WRAP = StateWrapFunction(0)

        val IDENTITY = StateWrapFunction(1)
    }
}
