// Stand-in for Compose animation-core's animations with one float spec per dimension (internal there).
package animsets

import animation.FloatAnimations
import animation.FloatSpec

class IndexedFloatAnimations : FloatAnimations {
    var animations: List<FloatSpec> = emptyList()

    override fun get(index: Int): FloatSpec = animations[index]
}
