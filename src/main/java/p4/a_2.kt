/*
 * Reads the current window's insets from the WindowManager and converts them with y0_2.g.
 */
package p4

import android.content.Context
import android.view.WindowManager

import K1.y0_2

object a_2 {

    fun a(context: Context): y0_2 {
        val windowInsets = context.getSystemService(WindowManager::class.java).currentWindowMetrics.windowInsets
        return y0_2.g(null, windowInsets)
    }
}
