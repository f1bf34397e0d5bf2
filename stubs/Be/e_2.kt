// Stand-in for the Criteo publisher SDK's MRAID orientation-request listener as the shrunk build
// names it (not served by Maven Central).
package Be

fun interface e_2 {
    fun onOrientationRequested(allowOrientationChange: Boolean, forceOrientation: Int)
}
