package fling

/** The constants of a fling curve: [friction], and [physicalCoefficient] (gravity scaled to pixels for the screen). */
class FlingCalculator(@JvmField val kind: Int) {
    @JvmField
    var friction: Float = 0f

    @JvmField
    var physicalCoefficient: Float = 0f
}
