// Stand-in for a Compose animation-core float spring spec under its shrunk name: a critically damped spring of
// the given stiffness that settles within visibilityThreshold, computed by the served FloatSpringSpec.
package animation

import androidx.compose.animation.core.FloatSpringSpec

class FloatSpec(stiffness: Float, visibilityThreshold: Float = 0.01f) {
    private val spring = FloatSpringSpec(1f, stiffness, visibilityThreshold)

    fun durationNanos(initialValue: Float, targetValue: Float, initialVelocity: Float): Long =
        spring.getDurationNanos(initialValue, targetValue, initialVelocity)

    fun valueFromNanos(playTimeNanos: Long, initialValue: Float, targetValue: Float, initialVelocity: Float): Float =
        spring.getValueFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)

    fun velocityFromNanos(playTimeNanos: Long, initialValue: Float, targetValue: Float, initialVelocity: Float): Float =
        spring.getVelocityFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)

    fun endVelocity(initialValue: Float, targetValue: Float, initialVelocity: Float): Float =
        spring.getEndVelocity(initialValue, targetValue, initialVelocity)
}
