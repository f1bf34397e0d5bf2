package time

/** Writes a time in milliseconds as a plain decimal count, the same on every locale. */
object TimeFormat {
    @JvmStatic
    fun format(value: Long): String = value.toString()
}
