package animation

/**
 * One piece of an arc spline between times [time1] and [time2]: from (x1, y1) to (x2, y2), drawn as a
 * quarter arc in the direction [mode] gives (1 or 2), or as a line for the other modes.
 */
class ArcSegment(
    @JvmField val mode: Int,
    @JvmField val time1: Float,
    @JvmField val time2: Float,
    @JvmField val x1: Float,
    @JvmField val y1: Float,
    @JvmField val x2: Float,
    @JvmField val y2: Float,
)
