// Stand-in for Compose foundation's snapping step callback (internal there): told the offset still left to
// scroll after each animation frame.
package snapping

fun interface OffsetListener {
    fun onOffset(remaining: Float)
}
