package graphics

/**
 * Something that colours a paint for a draw of a given (packed) size.
 */
abstract class Brush {
    abstract fun applyTo(size: Long, p: DrawPaint, alpha: Float)
}
