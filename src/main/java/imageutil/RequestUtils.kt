package imageutil

import android.widget.ImageView
import coil.request.ImageRequest
import coil.size.Precision
import coil.size.ViewSizeResolver
import coil.target.ViewTarget

/** Helpers over image requests. */
object RequestUtils {
    /**
     * Whether the decoded image may differ from the requested size: never for exact precision,
     * always for inexact; for automatic precision only when an ImageView scales the result itself
     * (target and size resolver on the same ImageView) or the size came from the display.
     */
    @JvmStatic
    fun allowsInexactSize(request: ImageRequest): Boolean = when (request.precision) {
        Precision.EXACT -> false
        Precision.INEXACT -> true
        Precision.AUTOMATIC -> {
            val target = request.target
            val sizeResolver = request.sizeResolver
            when {
                target is ViewTarget<*> && target.view is ImageView &&
                    sizeResolver is ViewSizeResolver<*> && sizeResolver.view === target.view -> true
                // No resolver given and none taken from a view: the size came from the display.
                request.defined.sizeResolver == null && sizeResolver !is ViewSizeResolver<*> -> true
                else -> false
            }
        }
    }
}
