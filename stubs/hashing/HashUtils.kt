// Stand-in for the shrinker's helper for enums kept as plain ints: such an int is the constant's
// ordinal plus one (0 stands for null), and ordinal()/compare() give the ordinal back.
package hashing

object HashUtils {
    @JvmStatic
    fun ordinal(value: Int): Int = value - 1

    /** The ordinal of an int-kept constant, to compare with others; null (0) throws. */
    @JvmStatic
    fun compare(value: Int): Int {
        if (value == 0) throw NullPointerException()
        return value - 1
    }
}
