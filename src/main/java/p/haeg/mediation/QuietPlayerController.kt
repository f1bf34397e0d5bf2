/*
 * Quiets a player through reflection when PlayerConfigChecks allows it, and stops the handler on
 * reset.
 */
package p.haeg.mediation

internal class QuietPlayerController(
    playerParams: PlayerParams
) : BasePlayerHandler(playerParams), PlayerCallbackHolder {

    override fun playWhenReady(playerHolder: Any?, callback: PlayerCallback) {
        val shouldSet = PlayerConfigChecks.isEnabled()
        if (shouldSet && playerHolder != null) {
            // A null result skips the second step; exceptions thrown while finding or invoking
            // setIsQuiet are caught and ignored.
            val player = ReflectionHelper.invokeMethod("setIsQuiet", playerHolder, 4)
            if (player != null) {
                // Calls the first public setIsQuiet method of the resolved player with true
                try {
                    val methods = player.javaClass.methods.filter { it.name == "setIsQuiet" }
                    val method = methods.getOrNull(0)
                    method?.invoke(player, true)
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun reset() {
        stop()
    }
}
