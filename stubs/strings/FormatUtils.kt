// Stand-in for the Firebase Database utilities (firebase-database is not served): joins two parts with a separator.
package strings

object FormatUtils {
    @JvmStatic
    fun joinWith(first: String, separator: String, second: String?): String = first + separator + second
}
