package keys

/**
 * A cache key: two keys are the same entry when their [key] strings are equal.
 */
interface Key {
    val key: String
}
