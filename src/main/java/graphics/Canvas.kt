package graphics

/**
 * A surface that draw calls go to. Positions and sizes given as Long are packed float pairs.
 */
interface Canvas {
    fun drawRect(x1: Float, y1: Float, x2: Float, y2: Float, paint: DrawPaint)

    fun drawRoundRect(left: Float, top: Float, right: Float, bottom: Float, radiusX: Float, radiusY: Float, paint: DrawPaint)

    fun drawPath(path: Path, paint: DrawPaint)

    fun drawImageRect(image: ImageBitmap, srcOffset: Long, srcSize: Long, dstSize: Long, paint: DrawPaint)

    fun drawArc(left: Float, top: Float, right: Float, bottom: Float, startAngle: Float, sweepAngle: Float, paint: DrawPaint)

    fun drawLine(start: Long, end: Long, paint: DrawPaint)
}
