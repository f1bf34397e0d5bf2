package consent

import drawing.CanvasDrawScope
import drawing.DrawScope

/**
 * The draw context of a scope: the size it draws at, read from its draw params.
 */
class ConsentData(val scope: DrawScope) {
    val size: Long
        get() = (scope as CanvasDrawScope).params.size.packedValue
}
