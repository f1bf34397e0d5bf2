package inappinternal

import android.util.Log

/** Debug log lines of in-app messaging. */
object FiamLogger {
    private const val TAG = "FIAM.Headless"

    @JvmStatic
    fun logd(message: String) {
        Log.d(TAG, message)
    }
}
