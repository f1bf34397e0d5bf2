// Stand-in for Compose foundation's snapping animation helpers (internal there): runs a decay on the served
// AnimationState and scrolls by each frame's change until the scroll stops taking it.
package snapping

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.animateDecay
import androidx.compose.foundation.gestures.ScrollScope
import animation.DecaySpec
import kotlin.math.abs

object SnapAnimations {
    @JvmStatic
    suspend fun animateDecay(
        scope: ScrollScope,
        offset: Float,
        state: AnimationState<Float, AnimationVector1D>,
        decaySpec: DecaySpec,
        onRemaining: OffsetListener,
    ): AnimationResult {
        var previous = state.value
        var remaining = offset
        state.animateDecay(decaySpec) {
            val delta = value - previous
            val consumed = scope.scrollBy(delta)
            previous = value
            remaining -= consumed
            onRemaining.onOffset(remaining)
            // the scroll hit its bounds
            if (abs(delta - consumed) > 0.5f) cancelAnimation()
        }
        return AnimationResult(remaining, state)
    }
}
