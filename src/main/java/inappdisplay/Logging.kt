package inappdisplay

import android.util.Log

/** Log lines of the in-app message display. */
object Logging {
    private const val TAG = "FIAM.Display"

    @JvmStatic
    fun logi(message: String) {
        Log.i(TAG, message)
    }
}
