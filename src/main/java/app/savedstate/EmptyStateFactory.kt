/*
 * Factory lambdas for starting state: id 0 returns StateData over a new empty LinkedHashMap, and
 * any other id returns null.
 */
package app.savedstate

class EmptyStateFactory private constructor(private val id: Int): () -> Any? {

    override fun invoke(): Any? {
        return when (id) {
            0 -> {
                StateData(linkedMapOf())
            }

            else -> {
                null
            }
        }
    }

    companion object {
        val EMPTY_MAP = EmptyStateFactory(0)

        val NULL_STATE = EmptyStateFactory(1)
    }
}
