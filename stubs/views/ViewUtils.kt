// Stand-in for the Criteo publisher SDK's precondition helper (not served): logs an error the SDK goes on without.
package views

import android.util.Log

object ViewUtils {
    @JvmStatic
    fun reportError(error: Throwable) {
        Log.e("Criteo", error.message, error)
    }
}
