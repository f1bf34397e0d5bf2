// Stand-in for Compose animation-core's per-dimension animation lookup (Animations) under its shrunk
// name: get(index) gives the float animation for one dimension.
package D

interface s_2 {
    fun get(index: Int): C_2
}
