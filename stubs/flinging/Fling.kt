// Stand-ins for Compose foundation's fling internals under the names the shrunk build gives them: an animator
// that flings a scroll scope by a decay, the listeners it tells, and its result. There is no frame clock here, so
// a fling moves in one step to where its decay ends, never past the target.
package flinging

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.calculateTargetValue
import androidx.compose.foundation.gestures.ScrollScope
import kotlin.math.abs

fun interface StepListener {
    fun onStep(delta: Float)
}

fun interface FlingProgressListener {
    fun onRemaining(remaining: Float)
}

class FlingResult(@JvmField val remainingOffset: Float, @JvmField val state: AnimationState<Float, AnimationVector1D>)

interface FlingAnimator {
    fun animate(
        scope: ScrollScope,
        offset: Float,
        velocity: Float,
        stepListener: StepListener,
        progressListener: FlingProgressListener
    ): Any?
}

object FlingAnimations {
    @JvmStatic
    fun animateFling(
        scope: ScrollScope,
        target: Float,
        offset: Float,
        state: AnimationState<Float, AnimationVector1D>,
        spec: DecayAnimationSpec<Float>,
        stepListener: StepListener,
        progressListener: FlingProgressListener
    ): Any? {
        val decayEnd = spec.calculateTargetValue(state.value, state.velocity)
        val moved = if (abs(decayEnd) > abs(target)) target else decayEnd
        stepListener.onStep(moved)
        progressListener.onRemaining(offset - moved)
        return FlingResult(offset - moved, state)
    }
}
