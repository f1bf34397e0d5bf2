/*
 * Starts playback on the player view inside an ad activity by giving its first child view to
 * AudioTrackPlayer.
 */
package p.haeg.mediation

import android.app.Activity
import android.view.ViewGroup

internal class PlayerViewFinder(playerParams: PlayerParams) : AudioTrackPlayer(playerParams) {
    override fun startPlayback(ad: Any?, playerCallback: PlayerCallback) {
        (ad as? Activity)?.let {
            val parent =
                ViewFinder.find(it, playerConfig.playerViewPackageKeys.toTypedArray()) as? ViewGroup
            parent?.getChildAt(0)?.let {
                super.startPlayback(it, playerCallback)
            }
        }
    }
}
