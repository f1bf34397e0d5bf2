/*
 * Carries out DrawScope drawing by turning packed Long offsets, sizes and corner radii into
 * coordinates and forwarding them to the canvas in params, each with a paint prepared for that one
 * call. Two paints, one for fill and one for stroke, are created lazily and reused. selectPaint
 * picks one by DrawStyle and applies stroke geometry, configureFillPaint then sets a solid color,
 * and configurePaint applies a brush or bare alpha plus color filter, blend mode and bitmap
 * filtering. Because the paints are shared across calls, each call resets fields such as shader
 * and color filter that an earlier call may have set, and most writes happen only when the current
 * value differs.
 */
package drawing

import app.density.LayoutDirection
import consent.ConsentData
import errors.ExhaustiveWhenError
import geometry.CornerRadius
import geometry.Offset
import geometry.Size
import graphics.AndroidPaint
import graphics.AndroidPath
import graphics.Brush
import graphics.Color
import graphics.ColorFilter
import graphics.DrawPaint
import graphics.ImageBitmap
import graphics.PaintFactory
import graphics.Path

class CanvasDrawScope : DrawScope {
    /**
     * Read at every draw call, so replacing its canvas or size redirects later drawing; until then
     * draws go to an EmptyCanvas of zero size.
     */
    val params = DrawParams(DrawStyle.defaultDensity, LayoutDirection.Ltr, EmptyCanvas(), Size(0L))

    override fun getDensity(): Float = params.density.density

    override fun getFontScale(): Float = params.density.fontScale

    override fun getLayoutDirection(): LayoutDirection = params.layoutDirection

    override val drawContext: ConsentData = ConsentData(this)

    /**
     * Null until first needed, then created once and reused by every later call, so each call
     * overwrites whatever state the previous one left.
     */
    var fillPaint: AndroidPaint? = null
    var strokePaint: AndroidPaint? = null

    /**
     * Prepares a solid-color paint for style. A shader or color filter left by an earlier brush or
     * image draw is cleared, since on this shared paint it would otherwise replace or tint the
     * color.
     */
    fun configureFillPaint(
        color: Long,
        style: DrawStyle,
        blendMode: Int,
    ): DrawPaint {
        val paint = selectPaint(style)
        val androidPaint = paint as AndroidPaint
        if (PaintFactory.toColor(androidPaint.paint.color) != color) {
            androidPaint.setColor(color)
        }
        if (androidPaint.shader != null) {
            androidPaint.setShader(null)
        }
        if (androidPaint.colorFilter != null) {
            androidPaint.setColorFilter(null)
        }
        if (androidPaint.blendMode != blendMode) {
            androidPaint.setBlendMode(blendMode)
        }
        if (!androidPaint.paint.isFilterBitmap) {
            androidPaint.paint.isFilterBitmap = true
        }
        return paint
    }

    /**
     * Returns the cached fill paint for Fill or the cached stroke paint for a Stroke, creating it
     * on first use. For a Stroke, width, cap, miter and join are copied from the style every time,
     * which also undoes the fixed values drawLine leaves. Any other DrawStyle throws.
     */
    fun selectPaint(style: DrawStyle): DrawPaint {
        return when (style) {
            Fill -> {
                // Paint style 0 fills shapes
                val fillPaint =
                    this.fillPaint ?: PaintFactory.createPaint().apply {
                        setStyle(0)
                    }.also { this.fillPaint = it }
                fillPaint
            }

            is Stroke -> {
                // Paint style 1 strokes outlines
                val strokePaint = this.strokePaint ?: PaintFactory.createPaint().apply {
                    setStyle(1)
                }.also { this.strokePaint = it }
                strokePaint.apply {
                    val stroke = this.paint
                    if (stroke.strokeWidth != style.width) {
                        stroke.strokeWidth = style.width
                    }
                    if (this.strokeCap() != style.cap) {
                        setStrokeCap(style.cap)
                    }
                    if (stroke.strokeMiter != style.miter) {
                        stroke.strokeMiter = style.miter
                    }
                    if (this.strokeJoin() != style.join) {
                        setStrokeJoin(style.join)
                    }
                }
            }

            else -> throw ExhaustiveWhenError(14)
        }
    }

    /**
     * A non-null brush configures the paint itself using the scope's current size. A null brush,
     * as in drawImage, instead clears shader and color and sets only alpha. Color filter, blend
     * mode and bitmap filtering are applied in both cases.
     */
    fun configurePaint(
        brush: Brush?,
        style: DrawStyle,
        alpha: Float,
        colorFilter: ColorFilter?,
        blendMode: Int,
        filterQuality: Int,
    ): DrawPaint {
        val paint = selectPaint(style)
        if (brush != null) {
            brush.applyTo(getSize(), paint, alpha)
        } else {
            (paint as AndroidPaint).applyToStrokeFields(alpha)
        }
        (paint as AndroidPaint).applyToShaderFields(colorFilter, blendMode, filterQuality)
        return paint
    }

    private fun AndroidPaint.applyToStrokeFields(alpha: Float) {
        val shader = this.shader
        if (shader != null) {
            this.setShader(null)
        }
        val color: Long = PaintFactory.toColor(this.paint.color)
        if (color != Color.Unspecified) {
            this.setColor(Color.Unspecified)
        }
        // The paint stores alpha as 0 to 255, so it is scaled to a fraction first: a stored 255
        // reads as 1.0f and matches alpha 1.0f, while a stored 128 reads as about 0.502 and
        // differs from 0.5f, so setAlpha runs again.
        val suggestedAlpha = this.paint.alpha / 255.0f
        if (suggestedAlpha != alpha) {
            this.setAlpha(alpha)
        }
    }

    private fun AndroidPaint.applyToShaderFields(
        colorFilter: ColorFilter?,
        blendMode: Int,
        filterQuality: Int,
    ) {
        if (this.colorFilter != colorFilter) {
            this.setColorFilter(colorFilter)
        }
        if (this.blendMode != blendMode) {
            this.setBlendMode(blendMode)
        }
        // Any nonzero filterQuality turns bitmap filtering on and zero turns it off; for example,
        // 1 with filtering already on matches and writes nothing.
        val isFilterBitmap = if (this.paint.isFilterBitmap) 1 else 0
        if (isFilterBitmap != filterQuality) {
            this.paint.isFilterBitmap = filterQuality != 0
        }
    }

    /**
     * Packed topLeft and size become corner coordinates: topLeft (10, 20) with size (30, 40) gives
     * left 10, top 20, right 40, bottom 60. Blend mode is fixed at 3 here, unlike drawPath, which
     * takes the caller's.
     */
    override fun drawRect(
        brush: Brush,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: DrawStyle,
    ) {
        params.canvas.drawRect(
            x1 = Offset.x(offset = topLeft),
            y1 = Offset.y(offset = topLeft),
            x2 = Offset.x(offset = topLeft) + Size.width(size = size),
            y2 = Offset.y(offset = topLeft) + Size.height(size = size),
            paint = configurePaint(
                brush = brush,
                style = style,
                alpha = alpha,
                colorFilter = null,
                blendMode = 3,
                filterQuality = 1,
            ),
        )
    }

    /**
     * Always uses the fill paint, with the caller's blend mode.
     */
    override fun drawRect(
        color: Long,
        topLeft: Long,
        size: Long,
        blendMode: Int,
    ) {
        params.canvas.drawRect(
            x1 = Offset.x(offset = topLeft),
            y1 = Offset.y(offset = topLeft),
            x2 = Offset.x(offset = topLeft) + Size.width(size = size),
            y2 = Offset.y(offset = topLeft) + Size.height(size = size),
            paint = configureFillPaint(
                color = color,
                style = Fill,
                blendMode = blendMode,
            ),
        )
    }

    override fun drawPath(
        path: Path,
        brush: Brush,
        alpha: Float,
        style: DrawStyle,
        blendMode: Int,
    ) {
        params.canvas.drawPath(
            path,
            configurePaint(
                brush = brush,
                style = style,
                alpha = alpha,
                colorFilter = null,
                blendMode = blendMode,
                filterQuality = 1,
            ),
        )
    }

    override fun drawRoundRect(
        brush: Brush,
        topLeft: Long,
        size: Long,
        cornerRadius: Long,
        alpha: Float,
        style: DrawStyle,
    ) {
        params.canvas.drawRoundRect(
            left = Offset.x(offset = topLeft),
            top = Offset.y(offset = topLeft),
            right = Offset.x(offset = topLeft) + Size.width(size = size),
            bottom = Offset.y(offset = topLeft) + Size.height(size = size),
            radiusX = CornerRadius.x(point = cornerRadius),
            radiusY = CornerRadius.y(point = cornerRadius),
            paint = configurePaint(
                brush = brush,
                style = style,
                alpha = alpha,
                colorFilter = null,
                blendMode = 3,
                filterQuality = 1,
            ),
        )
    }

    /**
     * A null brush with Fill means configurePaint clears shader and color and sets only alpha,
     * while the caller's color filter and filterQuality reach the image paint.
     */
    override fun drawImage(
        image: ImageBitmap,
        srcOffset: Long,
        srcSize: Long,
        dstSize: Long,
        alpha: Float,
        colorFilter: ColorFilter?,
        filterQuality: Int,
    ) {
        params.canvas.drawImageRect(
            image,
            srcOffset,
            srcSize,
            dstSize,
            configurePaint(
                brush = null,
                style = Fill,
                alpha = alpha,
                colorFilter = colorFilter,
                blendMode = 3,
                filterQuality = filterQuality,
            ),
        )
    }

    override fun drawRoundRect(
        color: Long,
        topLeft: Long,
        size: Long,
        cornerRadius: Long,
    ) {
        params.canvas.drawRoundRect(
            left = Offset.x(offset = topLeft),
            top = Offset.y(offset = topLeft),
            right = Offset.x(offset = topLeft) + Size.width(size = size),
            bottom = Offset.y(offset = topLeft) + Size.height(size = size),
            radiusX = CornerRadius.x(point = cornerRadius),
            radiusY = CornerRadius.y(point = cornerRadius),
            paint = configureFillPaint(
                color = color,
                style = Fill,
                blendMode = 3,
            ),
        )
    }

    /**
     * configureFillPaint selects by style, so a Stroke here draws with the stroke paint, with its
     * geometry set from the style.
     */
    override fun drawPath(
        path: AndroidPath,
        color: Long,
        style: DrawStyle,
    ) {
        params.canvas.drawPath(
            path,
            configureFillPaint(color, style, 3),
        )
    }

    override fun drawArc(
        color: Long,
        startAngle: Float,
        sweepAngle: Float,
        topLeft: Long,
        size: Long,
        style: DrawStyle,
    ) {
        params.canvas.drawArc(
            Offset.x(offset = topLeft),
            Offset.y(offset = topLeft),
            Offset.x(offset = topLeft) + Size.width(size = size),
            Offset.y(offset = topLeft) + Size.height(size = size),
            startAngle,
            sweepAngle,
            configureFillPaint(
                color = color,
                style = style,
                blendMode = 3,
            ),
        )
    }

    /**
     * Sets up the shared stroke paint directly instead of through selectPaint, with miter 4.0f and
     * cap and join 0. These values stay on the cached paint, but the next Stroke draw through
     * selectPaint overwrites all four stroke fields.
     */
    override fun drawLine(
        color: Long,
        start: Long,
        end: Long,
        strokeWidth: Float,
    ) {
        val canvas = params.canvas
        val strokePaint = this.strokePaint ?: PaintFactory.createPaint().apply {
            setStyle(1)
        }.also { this.strokePaint = it }
        if (PaintFactory.toColor(strokePaint.paint.color) != color) {
            strokePaint.setColor(color)
        }
        if (strokePaint.shader != null) {
            strokePaint.setShader(null)
        }
        if (strokePaint.colorFilter != null) {
            strokePaint.setColorFilter(null)
        }
        if (strokePaint.blendMode != 3) {
            strokePaint.setBlendMode(3)
        }
        val stroke = strokePaint.paint
        if (stroke.strokeWidth != strokeWidth) {
            stroke.strokeWidth = strokeWidth
        }
        if (stroke.strokeMiter != 4.0f) {
            stroke.strokeMiter = 4.0f
        }
        if (strokePaint.strokeCap() != 0) {
            strokePaint.setStrokeCap(0)
        }
        if (strokePaint.strokeJoin() != 0) {
            strokePaint.setStrokeJoin(0)
        }
        if (!stroke.isFilterBitmap) {
            stroke.isFilterBitmap = true
        }
        canvas.drawLine(start, end, strokePaint)
    }
}
