package p.haeg.mediation

/**
 * Holds the video player of a Prebid VAST banner ([playerParams] name the network, format and
 * response type) beside the ad's [eventBus]. Its callers hand it no banner player to follow, so the
 * player is only stopped, with the adapter.
 */
internal class PrebidTracker(private val eventBus: AdEventTracker, playerParams: PlayerParams) {

    private val player: PlayerCallbackHolder = AdMarkupHolder(playerParams)

    fun release() {
        player.stopPlayback()
    }
}
