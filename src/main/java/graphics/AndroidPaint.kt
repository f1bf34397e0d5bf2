package graphics

import android.graphics.Paint
import android.graphics.Shader
import kotlin.math.roundToInt

/**
 * A paint over a platform [paint]. Colours are packed longs, styles, caps and joins ints (fill 0,
 * stroke 1; butt/miter 0, round 1, square/bevel 2), blend modes ints (3 is source-over).
 */
class AndroidPaint(val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)) : DrawPaint {
    private var currentShader: Shader? = null
    private var currentColorFilter: ColorFilter? = null
    private var currentBlendMode: Int = 3

    val shader: Shader?
        get() = currentShader

    val colorFilter: ColorFilter?
        get() = currentColorFilter

    val blendMode: Int
        get() = currentBlendMode

    fun setColor(color: Long) {
        paint.color = if (color == Color.Unspecified) 0 else (color shr 32).toInt()
    }

    fun setShader(shader: Shader?) {
        currentShader = shader
        paint.shader = shader
    }

    fun setColorFilter(filter: ColorFilter?) {
        currentColorFilter = filter
        paint.colorFilter = filter?.nativeColorFilter
    }

    /** The mode is kept for the draw calls that read it; the platform paint keeps drawing source-over. */
    fun setBlendMode(mode: Int) {
        currentBlendMode = mode
    }

    fun setStyle(style: Int) {
        paint.style = if (style == 1) Paint.Style.STROKE else Paint.Style.FILL
    }

    fun strokeCap(): Int = when (paint.strokeCap) {
        Paint.Cap.ROUND -> 1
        Paint.Cap.SQUARE -> 2
        else -> 0
    }

    fun setStrokeCap(cap: Int) {
        paint.strokeCap = when (cap) {
            1 -> Paint.Cap.ROUND
            2 -> Paint.Cap.SQUARE
            else -> Paint.Cap.BUTT
        }
    }

    fun strokeJoin(): Int = when (paint.strokeJoin) {
        Paint.Join.ROUND -> 1
        Paint.Join.BEVEL -> 2
        else -> 0
    }

    fun setStrokeJoin(join: Int) {
        paint.strokeJoin = when (join) {
            1 -> Paint.Join.ROUND
            2 -> Paint.Join.BEVEL
            else -> Paint.Join.MITER
        }
    }

    fun setAlpha(alpha: Float) {
        paint.alpha = (alpha.coerceIn(0f, 1f) * 255).roundToInt()
    }
}
