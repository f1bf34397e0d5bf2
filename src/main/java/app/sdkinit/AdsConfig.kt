/*
 * Shared ad settings read by this package's initializers and consent listeners; reading
 * application before it is assigned throws.
 */
package app.sdkinit

import app.config.RemoteFlag
import com.garlano.transcribeapp.TranscribeApp

object AdsConfig {
    lateinit var application: TranscribeApp

    val muteAudioAds: Boolean by RemoteFlag(5, false)

    var appStoreUrl: String = ""

    var enabled: Boolean = false
}
