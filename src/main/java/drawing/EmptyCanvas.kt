package drawing

import graphics.Canvas
import graphics.DrawPaint
import graphics.ImageBitmap
import graphics.Path

/**
 * The canvas a scope draws to before it is given a real one: every draw is dropped.
 */
class EmptyCanvas : Canvas {
    override fun drawRect(x1: Float, y1: Float, x2: Float, y2: Float, paint: DrawPaint) {}

    override fun drawRoundRect(left: Float, top: Float, right: Float, bottom: Float, radiusX: Float, radiusY: Float, paint: DrawPaint) {}

    override fun drawPath(path: Path, paint: DrawPaint) {}

    override fun drawImageRect(image: ImageBitmap, srcOffset: Long, srcSize: Long, dstSize: Long, paint: DrawPaint) {}

    override fun drawArc(left: Float, top: Float, right: Float, bottom: Float, startAngle: Float, sweepAngle: Float, paint: DrawPaint) {}

    override fun drawLine(start: Long, end: Long, paint: DrawPaint) {}
}
