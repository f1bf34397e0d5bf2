package app.view.anim

import android.view.ViewGroup
import androidx.dynamicanimation.animation.FloatPropertyCompat

/**
 * A float property of a view group that a spring animation drives through [get] and [set].
 */
abstract class ViewUtils : FloatPropertyCompat<ViewGroup>("DotsWidth") {
    abstract fun get(view: ViewGroup): Float

    abstract fun set(view: ViewGroup, value: Float)

    override fun getValue(view: ViewGroup): Float = get(view)

    override fun setValue(view: ViewGroup, value: Float) = set(view, value)
}
