/*
 * Finds a MediaPlayer behind an ad view, mutes it, and reports a successful playback result with
 * the player's duration. A player that is already playing is reported at once, except for Pangle
 * ads. Otherwise an info listener waits for video rendering to start, reports once and removes
 * itself. When no MediaPlayer is found, the work passes to AudioTrackPlayer.
 */
package p.haeg.mediation

import android.media.MediaPlayer
import com.appharbr.sdk.engine.AdSdk

class MediaPlayerAdHandler(playerParams: PlayerParams) :
    BasePlayerHandler(playerParams), PlayerCallbackHolder {

    override fun onStart() {
        startPlayback()
    }

    override fun playWhenReady(view: Any?, callback: PlayerCallback) {
        // When the handler is disabled or the view is null, the callback is never invoked.
        if (!enabled() || view == null) return

        onReady(MediaPlayer::class.java, view) { mediaPlayer ->
            handlePlayer(mediaPlayer, callback)
            // handlePlayer does nothing with a null player, so only this fallback runs then.
            if (mediaPlayer == null) {
                AudioTrackPlayer(playerParams).startPlayback(view, callback)
            }
        }
    }


    private fun handlePlayer(
        player: MediaPlayer?,
        callback: PlayerCallback
    ) {
        player?.apply {
            // Pangle players always take the listener path, even while playing.
            if (isPlaying && playerParams.adSdk != AdSdk.PANGLE) {
                completePlayback(player, callback, duration)
            } else {
                setOnInfoListener { mediaPlayer, what, extra ->
                    onPlayerInfo(this@MediaPlayerAdHandler, callback, this, mediaPlayer, what, extra)
                }
            }
            // Muting happens in both branches, right after the listener is installed.
            muteVolume(this)
        }
    }

    private fun onPlayerInfo(
        handler: MediaPlayerAdHandler,
        callback: PlayerCallback,
        thisApply: MediaPlayer,
        player: MediaPlayer,
        what: Int,
        extra: Int
    ): Boolean {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            handler.completePlayback(player, callback, player.duration)
            // Removing the listener limits each player to one report, even if rendering start is
            // signalled again.
            thisApply.setOnInfoListener(null)
        }
        // Returning false marks the info event as not handled.
        return false
    }


    private fun completePlayback(
        player: MediaPlayer,
        callback: PlayerCallback,
        duration: Int
    ) {
        muteVolume(player)
        sendCallback(callback, duration)
    }

    private fun sendCallback(callback: PlayerCallback, duration: Int) {
        callback.onPlayerResult(
            PlayerResult(
                status = PlayerStatus.Unknown,
                success = true,
                duration = duration
            )
        )
    }

    private fun muteVolume(player: MediaPlayer?) {
        // Any exception from setVolume, for example from a player in an invalid state, is logged
        // and not propagated.
        try {
            player?.setVolume(0f, 0f)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
}
