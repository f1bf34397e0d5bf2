package p.haeg.mediation

import java.io.PrintWriter
import java.io.StringWriter

object CommonUtils {
    @JvmStatic
    fun classExists(className: String): Boolean = SdkUtils.isClassAvailable(className)

    @JvmStatic
    fun stackTraceToString(error: Throwable): String = StringWriter().also { error.printStackTrace(PrintWriter(it)) }.toString()

    /** [text] cut to [start, end), bounds clamped to its length; null stays null. */
    @JvmStatic
    fun substring(text: String?, start: Int, end: Int): String? =
        text?.let { it.substring(start.coerceIn(0, it.length), end.coerceIn(start.coerceIn(0, it.length), it.length)) }
}
