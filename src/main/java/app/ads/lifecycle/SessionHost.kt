package app.ads.lifecycle

import adsinit.AdsModule
import interstitial.InterstitialController

/**
 * The ads side of the transcription screens: each step goes through SessionCounterUpdater, which decides whether
 * the interstitial of the ads manager is shown. endCounter counts transcription ends in this process.
 */
class SessionHost : TranscribeActionHandler {
    val adsPresenter = Presenter()

    override suspend fun handle(action: TranscribeAction) {
        SessionCounterUpdater(action, this).update()
    }

    class Presenter {
        fun show() {
            val gate = AdsModule.adsManager
            val controller: InterstitialController = synchronized(gate) {
                if (gate.paused || gate.isBlocked()) null else gate.interstitial
            } ?: return
            controller.show()
        }
    }

    companion object {
        @Volatile
        var endCounter = 0
    }
}
