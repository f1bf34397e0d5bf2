package util

import android.app.ActivityManager
import android.content.Context
import app.device.isDebugBuild

/**
 * Build and process facts the start-up code asks for.
 */
object Dimension {
    @JvmStatic
    fun isDebug(context: Context): Boolean = isDebugBuild(context)

    /**
     * A toast from the application context is shown only while the app's process is in the
     * foreground.
     */
    @JvmStatic
    fun canShowToast(context: Context): Boolean {
        val info = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(info)
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
    }
}
