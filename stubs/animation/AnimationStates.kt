// Stand-ins for small Compose animation helpers under the names the shrunk build gives them: a Float animation
// state (the real AnimationState) and an enum's ordinal.
package animation

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D

object AnimationStates {
    @JvmStatic
    fun create(initialValue: Float, initialVelocity: Float): AnimationState<Float, AnimationVector1D> =
        AnimationState(initialValue, initialVelocity)
}

object Ordinals {
    @JvmStatic
    fun of(value: Enum<*>): Int = value.ordinal
}
