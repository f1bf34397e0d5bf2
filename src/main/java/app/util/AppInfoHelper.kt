package app.util

import android.content.Context
import app.device.isDebugBuild as debugBuild
import logcat.outerClassSimpleNameInternalOnlyDoNotUseKThxBye

/**
 * The log tag of an object (the simple name of its outermost class, as logcat names it), and the
 * small helpers the log calls use around it.
 */
object AppInfoHelper {
    @JvmStatic
    fun tagOf(owner: Any): String = owner.outerClassSimpleNameInternalOnlyDoNotUseKThxBye()

    @JvmStatic
    fun tagFor(owner: Any): String = tagOf(owner)

    @JvmStatic
    fun logTag(owner: Any): String = tagOf(owner)

    @JvmStatic
    fun describe(owner: Any): String = tagOf(owner)

    @JvmStatic
    fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    @JvmStatic
    fun isDebugBuild(context: Context): Boolean = debugBuild(context)
}
