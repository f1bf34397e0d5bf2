package p.haeg.mediation

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import java.util.concurrent.TimeUnit

/**
 * Base of the players that wait for the SDK's player object to appear in the ad: [startPlayback]
 * keeps the ad's object and the callback and starts ([onStart]); [playWhenReady] is the player's work
 * on them. [onReady] polls for the player object as the config says; [stop] cancels that.
 */
abstract class BasePlayerHandler(protected val playerParams: PlayerParams) : PlayerCallbackHolder {

    var playerConfig: RefPlayerConfigBase = RefPlayerConfigBase()

    override fun applyConfig(provider: (AdResponseType, PlayerConfigOwner) -> RefPlayerConfigBase?) {
        provider(playerParams.adDataType, playerParams.playerConfigOwner)?.let { playerConfig = it }
    }

    private var target: Any? = null
    private var callback: PlayerCallback? = null
    private var poller: DynamicPoller<*>? = null

    override fun startPlayback(playerObject: Any?, callback: PlayerCallback) {
        target = playerObject
        this.callback = callback
        onStart()
    }

    open fun onStart() {
        startPlayback()
    }

    /** Runs the player's work on the object and callback [startPlayback] kept. */
    fun startPlayback() {
        callback?.let { playWhenReady(target, it) }
    }

    open fun playWhenReady(view: Any?, callback: PlayerCallback) {}

    fun enabled(): Boolean = playerConfig.enabled && playerConfig.audioTrackMD >= 0

    /** Looks for a [type] object in [view] until it appears or the configured timeout passes; [onResult] gets it or null. */
    fun <T> onReady(type: Class<T>, view: Any, onResult: (T?) -> Unit) {
        poller?.cancel()
        poller = DynamicPoller.start(
            PollerConfig(
                playerConfig.audioTrackInitialDelay,
                TimeUnit.SECONDS.toMillis(playerConfig.audioTrackTimeout),
                playerConfig.audioTrackDelayMultiplayer,
                playerParams.coroutineScope,
                playerParams.playerExtractorDispatcher,
                playerParams.callbackDispatcher,
                playerParams.sharedPrefKeyForStats,
                type.simpleName,
            ),
            { ReflectionFinder.findCachedDeep(playerParams.reflectionId, type, view, playerConfig.audioTrackMD, playerConfig.deepSearch) },
            onResult,
        )
    }

    open fun reset() {}

    fun stop() {
        poller?.cancel()
        poller = null
        target = null
        callback = null
    }

    override fun stopPlayback() {
        stop()
    }
}
