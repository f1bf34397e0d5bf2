package startup

import app.consent.listener.ConsentListener
import app.consent.model.ConsentData
import app.init.ConsentLoader
import com.garlano.transcribeapp.TranscribeApp

/** Passes each consent answer on to Firebase consent mode (from the stored TCF purposes). */
class AdsConsentListener(val app: TranscribeApp) : ConsentListener {
    override fun applyConsent(hasConsent: Boolean, data: ConsentData) {
        ConsentLoader(app, 0).invoke()
    }
}
