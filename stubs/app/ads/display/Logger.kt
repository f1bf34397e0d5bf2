// Stand-in for the Criteo publisher SDK (not served by Maven Central): its debug log.
package app.ads.display

import android.util.Log

object Logger {
    @JvmStatic
    fun d(message: String) {
        Log.d("Criteo", message)
    }
}
