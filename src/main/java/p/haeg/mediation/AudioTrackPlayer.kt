/*
 * Finds the AudioTrack inside a player object and mutes it. startPlayback polls createAudioTrack
 * with the configured delay, timeout and multiplier, using the params' scope and dispatchers. It
 * sets the found track's volume to 0 and ends by calling the callback with null. The running
 * poller is kept so stopPlayback can cancel it.
 */
package p.haeg.mediation

import android.media.AudioTrack
import java.util.concurrent.TimeUnit

open class AudioTrackPlayer(private val playerParams: PlayerParams) : BasePlayer(playerParams),
    PlayerCallbackHolder {

    private var audioTrackTask: DynamicPoller<AudioTrack>? = null

    override fun startPlayback(playerObject: Any?, callback: PlayerCallback) {
        // A negative audioTrackMD disables the player. In that case, as with a null object, the
        // callback is answered at once.
        if (isDisabled() || playerObject == null) {
            callback.onPlayerResult(null)
            return
        }
        prepareTrack(playerObject)
        // audioTrackTimeout is given in seconds and converted here, so 5 becomes 5000 ms.
        audioTrackTask = DynamicPoller.start(
            PollerConfig(
                playerConfig.audioTrackInitialDelay,
                TimeUnit.SECONDS.toMillis(playerConfig.audioTrackTimeout),
                playerConfig.audioTrackDelayMultiplayer,
                playerParams.coroutineScope,
                playerParams.playerExtractorDispatcher,
                playerParams.callbackDispatcher,
                playerParams.sharedPrefKeyForStats,
                playerParams.sharedPrefKeyForStats,
            ),
            { createAudioTrack(playerObject) },
            { track ->
                onTrackReady(track)
                // finally answers the callback even when setVolume throws or no track was found.
                try {
                    track?.setVolume(0f)
                } catch (t: Throwable) {
                    ErrorLogger.log(t)
                } finally {
                    callback.onPlayerResult(null)
                }
            },
        )
    }

    fun <T> onTrackReady(track: T) {}

    fun prepareTrack(playerObject: Any?) {
        when (playerParams.reflectionId) {

            AdCacheType.ADCOLONY_BANNER_WEBVIEW -> {

            }

            else -> {

            }
        }
    }

    fun isDisabled(): Boolean = (playerConfig.audioTrackMD < 0)


    fun createAudioTrack(playerObject: Any?) : AudioTrack? {
        // APPLOVIN_REWARDED_JSON_AUDIO_TRACK uses ObjectSearcher. Every other id uses the cached
        // deep search with the config's deepSearch flag. Both are bounded by audioTrackMD.
        return if (playerParams.reflectionId == AdCacheType.APPLOVIN_REWARDED_JSON_AUDIO_TRACK) {
            ObjectSearcher.findInstance(
                playerParams.reflectionId,
                AudioTrack::class.java,
                playerObject,
                playerConfig.audioTrackMD,
            )
        } else ReflectionFinder.findCachedDeep(
            playerParams.reflectionId,
            AudioTrack::class.java,
            playerObject,
            playerConfig.audioTrackMD,
            playerConfig.deepSearch
        )
    }

    override fun stopPlayback() {
        audioTrackTask?.cancel()
        audioTrackTask = null
    }
}
