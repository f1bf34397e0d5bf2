package fling

import android.view.ViewConfiguration

/** Platform fling settings: [friction] is the scroll friction flings slow down with. */
object FlingDefaults {
    @JvmField
    val friction: Float = ViewConfiguration.getScrollFriction()
}
