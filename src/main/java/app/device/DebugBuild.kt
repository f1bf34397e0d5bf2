package app.device

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * A debug build is one installed debuggable; such builds only log their analytics.
 */
fun isDebugBuild(context: Context): Boolean =
    (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
