/*
 * Reports the component name of this app's foreground activity. It prefers the activity tracked by
 * lifecycle callbacks and otherwise asks ActivityManager for the top task, returning null when
 * that is unavailable or belongs to another app.
 */
package app.lifecycle

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context

import util.ViewUtils

import java.lang.ref.WeakReference

class CurrentActivityHolder(private val context: Context) {
    /**
     * Held weakly so tracking does not keep a destroyed activity in memory.
     */
    var activity = WeakReference<Activity?>(null)

    fun getTopComponentName(): ComponentName? {
        activity.get()?.let {
            return it.componentName
        }

        // No resumed activity is tracked: look at the top task, but only if it belongs to this app.
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A SecurityException is logged and handled like an empty task list, giving null.
        val runningTasks = try {
            manager.getRunningTasks(1)
        } catch (e: SecurityException) {
            ViewUtils.logException(e)
            null
        }

        if (runningTasks.isNullOrEmpty()) return null

        val topActivity = runningTasks.firstOrNull()?.topActivity ?: return null
        val packageName = topActivity.packageName ?: return null

        // The prefix check also accepts packages that merely extend this app's package name, for
        // example a ".debug" suffix.
        return topActivity.takeIf {
            packageName.startsWith(context.packageName)
        }
    }
}
