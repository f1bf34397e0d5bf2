/*
 * Two shared merge functions from a StateHolder and a stored value to a new value: MERGE_ALL
 * expects StateData and rebuilds its values map from each enabled entry's current save, while
 * KEEP_LAST returns the value as given.
 */
package app.savedstate

class StateMergeFunction private constructor(private val id: Int): (StateHolder, Any?) -> Any? {

    override fun invoke(p1: StateHolder, p2: Any?): Any? {
        return when (id) {
            0 -> {
                val data = p2 as StateData
                // toMutableMap copies, so the StateData passed in keeps its original values.
                val newMap = data.values.toMutableMap()
                val holders = data.entries

                holders.values.forEach { holder ->
                    if (holder.enabled) {
                        val save = holder.provider.save()
                        val key = holder.key
                        // An empty save drops that key from the copy rather than storing an empty
                        // value.
                        if (save.isEmpty()) {
                            newMap.remove(key)
                        } else {
                            newMap[key] = save
                        }
                    }
                }

                if (newMap.isEmpty()) {
                    null
                } else {
                    newMap
                }
            }

            else -> {
                p2
            }
        }
    }

    companion object {
        val MERGE_ALL = StateMergeFunction(0)

        val KEEP_LAST = StateMergeFunction(1)
    }
}
