// Stand-in for androidx.core's DifferentialMotionFlingTarget under its shrunk name: a starts a fling
// at a velocity, l stops it, j gives the scaled scroll factor.
package K1

interface i_2 {
    fun a(velocity: Float): Boolean
    fun l()
    fun j(): Float
}
