// Stand-in for Compose foundation's snapping approach animation (internal there): animates a scroll by an offset
// from a fling velocity.
package snapping

import androidx.compose.foundation.gestures.ScrollScope

interface SnapAnimation {
    suspend fun animate(
        scope: ScrollScope,
        offset: Float,
        velocity: Float,
        onRemaining: OffsetListener,
    ): AnimationResult
}
