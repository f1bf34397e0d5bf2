// Stand-in for Compose foundation's snapping animation result (internal there): the offset not scrolled and the
// animation state where the animation stopped.
package snapping

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D

class AnimationResult(
    @JvmField val remainingOffset: Float,
    @JvmField val currentAnimationState: AnimationState<Float, AnimationVector1D>,
)
