// Stand-in for media3-ui's playback speed list as the shrunk build names it (private in the served
// PlayerControlView): the speeds (j), the selected position (k) and its control view (l).
package v3

class g_2(@JvmField val l: PlayerControlView, @JvmField val j: FloatArray) {
    @JvmField var k = 0
}
