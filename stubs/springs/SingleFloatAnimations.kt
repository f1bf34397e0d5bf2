// Stand-in for Compose animation-core's animations that use one float spring for every dimension (internal there).
package springs

import animation.FloatAnimations
import animation.FloatSpec

class SingleFloatAnimations(stiffness: Float) : FloatAnimations {
    private val spec = FloatSpec(stiffness)

    override fun get(index: Int): FloatSpec = spec
}
