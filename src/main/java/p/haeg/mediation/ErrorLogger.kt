package p.haeg.mediation

import android.util.Log

object ErrorLogger {
    private const val TAG = "AppHarbr"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun log(error: Throwable) {
        Log.w(TAG, error.toString(), error)
    }

    @JvmStatic
    fun logError(error: Throwable) = log(error)

    /** Traces of the SDK's flow: logged only when the configuration is a debug one. */
    @JvmStatic
    fun debug(message: String) {
        if (SdkConfigHolder.getConfiguration()?.c()?.isDebug == true) log(message)
    }
}

/** Logs this error under the SDK's tag. */
fun Throwable.log() = ErrorLogger.log(this)
