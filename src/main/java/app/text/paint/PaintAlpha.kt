package app.text.paint

import android.graphics.Paint
import kotlin.math.roundToInt

/**
 * Sets the paint's alpha from a 0..1 fraction; NaN leaves it as it is.
 */
internal fun Paint.setAlpha(alpha: Float) {
    if (!alpha.isNaN()) {
        this.alpha = (alpha.coerceIn(0f, 1f) * 255).roundToInt()
    }
}
