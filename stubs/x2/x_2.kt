// Stand-in for a shrunk media3 player holder x2.x_2: a is its playback state, whose P is the media
// metadata.
package x2

class x_2(@JvmField val a: State) {
    class State(@JvmField val P: q2.w_2)
}
