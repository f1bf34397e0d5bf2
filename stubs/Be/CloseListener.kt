// Stand-in for the Criteo publisher SDK's MRAID close-request listener as the shrunk build names it
// (not served by Maven Central).
package Be

fun interface CloseListener {
    fun onCloseRequested()
}
