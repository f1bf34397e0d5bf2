/*
 * Answers every size request with a square whose side is the longer display side in pixels. Two
 * resolvers are equal, and hash alike, exactly when they hold equal contexts.
 */
package app.display

import android.content.Context
import app.image.loader.SizeRequest

class DisplaySizeResolver(private val context: Context) : SizeResolver {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DisplaySizeResolver && context == other.context
    }

    override fun hashCode(): Int = context.hashCode()

    override fun request(request: SizeRequest): Size {
        val displayMetrics = context.resources.displayMetrics
        // The longer screen side is used for both width and height.
        return displayMetrics.widthPixels.coerceAtLeast(minimumValue = displayMetrics.heightPixels).let {
            val dimension = PixelDimension(it)
            Size(dimension, dimension)
        }
    }
}
