package util

import android.util.Log

object ViewUtils {
    /**
     * Logs a caught exception that the caller goes on without.
     */
    @JvmStatic
    fun logException(e: Throwable) {
        Log.w("ViewUtils", e.message, e)
    }
}
