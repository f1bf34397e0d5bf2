// Stand-in for the Amazon APS SDK's logger (not served by Maven Central): writes to logcat at or below its level.
package apsads

import android.util.Log

object ApsLog {
    enum class Level { OFF, ERROR, WARN, INFO, DEBUG, ALL }

    @JvmStatic
    var logLevel: Level = Level.WARN

    @JvmStatic
    fun error(tag: String, message: String) {
        if (logLevel >= Level.ERROR) Log.e(tag, message)
    }

    @JvmStatic
    fun debug(tag: String, message: String) {
        if (logLevel >= Level.DEBUG) Log.d(tag, message)
    }
}
