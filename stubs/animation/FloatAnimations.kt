// Stand-in for Compose animation-core's per-dimension animations (internal there): the float spec of each
// dimension of a vector.
package animation

interface FloatAnimations {
    fun get(index: Int): FloatSpec
}
