package app.util

import android.content.Context
import app.device.isDebugBuild as debugBuild

/**
 * The log tag of an object (the simple name of its outermost class), and the
 * small helpers the log calls use around it.
 */
object AppInfoHelper {
    @JvmStatic
    fun tagOf(owner: Any): String {
        val className = owner.javaClass.name
        val outer = className.substringBefore('$').substringAfterLast('.')
        return if (outer.isEmpty()) className else outer.removeSuffix("Kt")
    }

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
