package insets

import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsAnimationCompat

/** Hands the start of an insets animation to the callbacks set on a view and its descendants. */
object InsetsAnimationImpl {
    /**
     * Calls the callback that [view] carries as its tag (if any), then the views below it, unless that callback
     * stops dispatch.
     */
    @JvmStatic
    fun dispatchOnStart(
        view: View?,
        animation: WindowInsetsAnimationCompat?,
        bounds: WindowInsetsAnimationCompat.BoundsCompat?
    ) {
        if (view == null || animation == null || bounds == null) return
        val callback = view.tag as? WindowInsetsAnimationCompat.Callback
        if (callback != null) {
            callback.onStart(animation, bounds)
            if (callback.dispatchMode == WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP) return
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                dispatchOnStart(view.getChildAt(i), animation, bounds)
            }
        }
    }
}
