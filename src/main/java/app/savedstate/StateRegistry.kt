/*
 * Tracks restored values and save callbacks per key as a StateSource. take hands out a key's
 * restored values one per call in list order. register stores a callback under a key that has a
 * non-whitespace character and returns a StateEntry. snapshot overlays each key's current callback
 * results on the values not yet taken, validating every non-null result and throwing
 * IllegalStateException with ErrorMessages.describe on the first that fails.
 */
package app.savedstate

import androidx.lifecycle.n0_2
import app.tasks2.TaskInvoker
import messages.ErrorMessages

class StateRegistry(initialData: Map<String, List<Any?>>?, validator: (Any?) -> Boolean): StateSource {

    private val validator = validator

    /**
     * Copied from initialData, so take never changes the caller's map.
     */
    private val pending: MutableMap<String, List<Any?>> = initialData?.toMutableMap() ?: mutableMapOf()

    val providers = mutableMapOf<String, MutableList<Any?>>()

    fun snapshot(): Map<String, List<Any?>> {
        val finalMap = pending.toMutableMap()
        providers.forEach { entry ->
            val key = entry.key
            val providerList = entry.value
            when {
                // One callback: a null result keeps any pending value for that key, and a valid
                // result replaces it as a one-element list.
                providerList.size == 1 -> {
                    val data = (providerList[0] as () -> Any?).invoke()
                    if (data != null) {
                        val valid = isValid(data)
                        if (valid) {
                            finalMap[key] = listOf(data)
                        }
                        else {
                            val message = ErrorMessages.describe(data)
                            error(message)
                        }
                    }
                }

                else -> {
                    // Any other count, zero included, stores every result in registration order,
                    // nulls too.
                    val mapped = providerList.map { provider ->
                        val next = (provider as () -> Any?).invoke()
                        if (next != null && !isValid(next)) {
                            val message = ErrorMessages.describe(next)
                            error(message)
                        }
                        next
                    }

                    finalMap[key] = mapped
                }
            }
        }

        return finalMap
    }

    override fun isValid(p1: Any?): Boolean {
        return validator(p1)
    }

    override fun take(key: String): Any? {
        // Example: pending [a, b] gives a and leaves [b]; the next call gives b and drops the key;
        // after that it returns null.
        val list = pending.remove(key)
        if (list != null && list.isNotEmpty()) {
            if (list.size > 1) {
                pending[key] = list.subList(1, list.size)
            }
            return list[0]
        }
        return null
    }

    override fun register(key: String, onSave: TaskInvoker<Any?>): StateEntry {
        val length = key.length
        var index = 0
        // A key needs at least one non-blank character
        while (index < length) {
            val character = key[index]
            index++
            val flag = character.isWhitespace()
            if (flag) {
                continue
            }

            // A repeated key appends another callback, so snapshot then takes the multi-callback
            // path for that key.
            val next = providers.getOrPut(key) { mutableListOf() }
            next.add(onSave)
            // The entry's z() takes this callback out again.
            val entry = n0_2(this@StateRegistry, key, onSave, false, 17)
            return StateEntry { entry.removeListener() }
        }

        throw IllegalArgumentException("Registered key is empty or blank")
    }
}
