/*
 * An animatable float property for a pager dot width. When kind is 0 it reads and writes a
 * DotWidthHolder's width. Otherwise it uses the layout width of indicator.h on a
 * WormDotsIndicator. The view argument is not used.
 */
package app.view.pager

import android.view.ViewGroup
import app.view.anim.ViewUtils
import app.view.holder.DotWidthHolder
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator

internal class DotWidthProperty(
    private val target: Any,
    private val kind: Int
) : ViewUtils() {

    override fun get(view: ViewGroup): Float = when (kind) {
        0 -> (target as DotWidthHolder).width
        else -> {
            val dot = (target as WormDotsIndicator).h!!
            dot.layoutParams.width.toFloat()
        }
    }

    override fun set(view: ViewGroup, value: Float) {
        when (kind) {
            0 -> (target as DotWidthHolder).width = value
            else -> {
                val indicator = target as WormDotsIndicator
                with(indicator.h!!) {
                    // The float is truncated, so 12.7 becomes a width of 12, and requestLayout
                    // makes the new width take effect.
                    layoutParams.width = value.toInt()
                    requestLayout()
                }
            }
        }
    }
}
