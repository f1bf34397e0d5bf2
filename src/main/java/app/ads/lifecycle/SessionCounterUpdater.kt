/*
 * Decides whether to show an ad when a transcription starts or ends. The stored transcription
 * count and the counter config are read on the IO dispatcher, and the config store is loaded first
 * if it is empty. On START an ad is shown once the count reaches the minimum. On END ads are
 * spaced out by the shared SessionHost.endCounter.
 */
package app.ads.lifecycle

import app.ads.config.CounterConfig
import app.ads.remote.AdsConfigStore
import app.init.AppSupport
import app.sessions.handler.PreferenceNames
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SessionCounterUpdater(
    private val mode: TranscribeAction,
    private val host: SessionHost
) {

    suspend fun update() {
        var displayCount = 0
        lateinit var cfg: CounterConfig
        withContext(Dispatchers.IO) {
            val application = AppSupport.application
            val prefs = application.getSharedPreferences(PreferenceNames.defaultName(application), 0)
            displayCount = prefs.getInt("com.appgen.sessionmanager.transcriptions_counter", 0)
            val configRef = AdsConfigStore.counterConfig
            if (configRef.get() == null) {
                AdsConfigStore.load()
            }
            cfg = configRef.get()!! as CounterConfig
        }
        when (mode) {
            TranscribeAction.START -> {
                // A value of -1 or lower turns this rule off.
                if (cfg.minTranscriptions > -1) {
                    if (displayCount >= cfg.minTranscriptions) {
                        host.adsPresenter.show()
                    }
                }
            }
            TranscribeAction.END -> {
                if (cfg.interval > -1) {
                    // Starting from endCounter 0 with interval 3, the first end shows an ad and
                    // leaves the counter at 1. The next two ends raise it to 3, and the fourth end
                    // shows an ad again.
                    if (SessionHost.endCounter % cfg.interval == 0) {
                        host.adsPresenter.show()
                        SessionHost.endCounter = 0
                    }
                    SessionHost.endCounter += 1
                }
            }
        }
    }
}
