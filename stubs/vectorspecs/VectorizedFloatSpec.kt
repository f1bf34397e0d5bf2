// Stand-in for Compose animation-core's VectorizedFloatAnimationSpec under its shrunk name, over the
// AnimationVector stand-in: each dimension runs its own float spec; the duration is the longest of them.
package vectorspecs

import animation.AnimationVector
import animation.FloatAnimations

class VectorizedFloatSpec(private val animations: FloatAnimations) {

    fun durationNanos(initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): Long {
        var max = 0L
        for (i in 0 until initialValue.size()) {
            max = maxOf(max, animations.get(i).durationNanos(initialValue.get(i), targetValue.get(i), initialVelocity.get(i)))
        }
        return max
    }

    fun valueFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector,
    ): AnimationVector {
        // This stub returns a new vector from each call, unlike Compose, whose spec creates its
        // value, velocity and end-velocity vectors once and reuses them on later calls.
        val result = initialValue.newVector()
        for (i in 0 until result.size()) {
            result.set(i, animations.get(i).valueFromNanos(playTimeNanos, initialValue.get(i), targetValue.get(i), initialVelocity.get(i)))
        }
        return result
    }

    fun velocityFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector,
    ): AnimationVector {
        val result = initialVelocity.newVector()
        for (i in 0 until result.size()) {
            result.set(i, animations.get(i).velocityFromNanos(playTimeNanos, initialValue.get(i), targetValue.get(i), initialVelocity.get(i)))
        }
        return result
    }

    fun endVelocity(initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector {
        val result = initialVelocity.newVector()
        for (i in 0 until result.size()) {
            result.set(i, animations.get(i).endVelocity(initialValue.get(i), targetValue.get(i), initialVelocity.get(i)))
        }
        return result
    }
}
