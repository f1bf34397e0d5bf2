// Stand-in for savedstate's key-not-found error (internal in the served savedstate): thrown when a
// saved-state key is missing or holds another type.
package app.errors

object KeyErrors {
    @JvmStatic
    fun keyNotFound(key: String): Nothing =
        throw IllegalArgumentException("No valid saved state was found for the key '$key'. It may be missing, null, or not of the expected type.")
}
