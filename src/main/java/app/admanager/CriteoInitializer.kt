package app.admanager

import adsinit.AdsModule
import com.garlano.transcribeapp.TranscribeApp

/** What the Criteo start-up reads: the application of the ads stack, prepared once before the SDK starts. */
object CriteoInitializer {
    val application: TranscribeApp get() = AdsModule.application

    var prepared = false
        private set

    fun prepare() {
        prepared = true
    }
}
