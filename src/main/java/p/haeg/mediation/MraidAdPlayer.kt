package p.haeg.mediation

import android.webkit.WebView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The player check of an ad played as a web page (MRAID or a network's web player): its "player"
 * is the web view inside the ad's object, looked up on the params' extractor dispatcher; the
 * callback is told, on the callback dispatcher, whether one was found.
 */
open class MraidAdPlayer(private val params: PlayerParams) : PlayerCallbackHolder {

    private var job: Job? = null

    override fun startPlayback(playerObject: Any?, callback: PlayerCallback) {
        stopPlayback()
        job = params.coroutineScope.launch(params.playerExtractorDispatcher) {
            val webView = ObjectSearcher.findInstance(WebView::class.java, playerObject, null)
            withContext(params.callbackDispatcher) {
                callback.onPlayerResult(PlayerResult(PlayerStatus.Unknown, webView != null, 0))
            }
        }
    }

    override fun stopPlayback() {
        job?.cancel()
        job = null
    }
}
