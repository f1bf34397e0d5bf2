package p.haeg.mediation

/**
 * Follows the video player of a Prebid VAST banner ([playerParams] name the network, format and
 * response type): its player reports on [eventBus]; released with the adapter.
 */
internal class PrebidTracker(private val eventBus: AdEventTracker, playerParams: PlayerParams) {

    private val player: PlayerCallbackHolder = AdMarkupHolder(playerParams)

    fun release() {
        player.stopPlayback()
    }
}
