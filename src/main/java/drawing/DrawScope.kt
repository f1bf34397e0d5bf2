/*
 * Declares the draw calls a scope offers, each with its geometry and colour packed into longs.
 * getSize has a default that reads drawContext, so an implementation has to supply only the draw
 * calls, density, font scale, layout direction and context.
 */
package drawing

import app.density.LayoutDirection
import consent.ConsentData
import graphics.AndroidPath
import graphics.Brush
import graphics.ColorFilter
import graphics.ImageBitmap
import graphics.Path

/**
 * Draw calls in a scope with a density, a layout direction and a size (packed floats, as are
 * offsets, corner radii and colours).
 */
interface DrawScope {
    fun getDensity(): Float

    fun getFontScale(): Float

    fun getLayoutDirection(): LayoutDirection

    /**
     * Supplies the size that getSize returns by default.
     */
    val drawContext: ConsentData

    fun getSize(): Long = drawContext.size

    /**
     * The brush overloads take an alpha and a Fill or Stroke style; the colour overloads take a
     * packed colour.
     */
    fun drawRect(brush: Brush, topLeft: Long, size: Long, alpha: Float, style: DrawStyle)

    fun drawRect(color: Long, topLeft: Long, size: Long, blendMode: Int)

    fun drawPath(path: Path, brush: Brush, alpha: Float, style: DrawStyle, blendMode: Int)

    /**
     * cornerRadius holds the x radius in its high 32 bits and the y radius in its low 32 bits.
     */
    fun drawRoundRect(brush: Brush, topLeft: Long, size: Long, cornerRadius: Long, alpha: Float, style: DrawStyle)

    fun drawImage(image: ImageBitmap, srcOffset: Long, srcSize: Long, dstSize: Long, alpha: Float, colorFilter: ColorFilter?, filterQuality: Int)

    fun drawRoundRect(color: Long, topLeft: Long, size: Long, cornerRadius: Long)

    fun drawPath(path: AndroidPath, color: Long, style: DrawStyle)

    fun drawArc(color: Long, startAngle: Float, sweepAngle: Float, topLeft: Long, size: Long, style: DrawStyle)

    /**
     * start and end are packed offsets, with x in the high bits.
     */
    fun drawLine(color: Long, start: Long, end: Long, strokeWidth: Float)
}
