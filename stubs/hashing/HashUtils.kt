// Stand-in for the shrinker's helper for enums kept as plain ints: such an int is the constant's
// ordinal plus one (0 stands for null), and ordinal() gives the ordinal back.
package hashing

object HashUtils {
    @JvmStatic
    fun ordinal(value: Int): Int = value - 1
}
