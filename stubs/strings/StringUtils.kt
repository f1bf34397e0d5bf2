// Stand-in for a shrunk string helper (the build's own StringBuilder chains): joins a prefix and a value, or ends a
// builder with a value and a suffix.
package strings

object StringUtils {
    @JvmStatic
    fun withPrefix(value: Long, prefix: String): String = prefix + value

    @JvmStatic
    fun concatWithInt(prefix: String, value: Int): String = prefix + value

    @JvmStatic
    fun appendBooleanAndSuffix(builder: StringBuilder, value: Boolean, suffix: String): String =
        builder.append(value).append(suffix).toString()
}
