/*
 * Forwards a consent update to one ad network SDK, chosen by kind: 0, 2, 3, 4, 6 and 7 each target
 * one SDK, 1 and 5 do nothing, and any other value goes to Vungle. Most branches catch any
 * Throwable from the SDK call and report it, so such failures do not escape applyConsent.
 */
package app.sdkinit

import app.consent.listener.ConsentListener
import app.consent.model.ConsentData
import app.consent.vendor.VendorConsents
import app.reporting.ErrorReporter
import com.applovin.sdk.AppLovinPrivacySettings
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.inmobi.sdk.InMobiSdk
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.tappx.sdk.android.Tappx
import com.vungle.ads.VunglePrivacySettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The registrations in this package pass 0 for AppLovin, 5 for OpenWrap and 6 for Tappx.
 */
class ConsentUpdater(val kind: Int) : ConsentListener {

    override fun applyConsent(hasConsent: Boolean, data: ConsentData) {
        when (kind) {
            0 -> {
                // AppLovin SDK
                try {
                    val app = AdsConfig.application
                    // Consent is the grant state of vendor 1301 in data.vendorConsents; a failed
                    // cast or an unset application is reported.
                    AppLovinPrivacySettings.setHasUserConsent(
                        (data.vendorConsents as VendorConsents)
                            .isGranted("1301"),
                        app
                    )
                } catch (e: Throwable) {
                    ErrorReporter.getInstance().report(e)
                }
            }

            1 -> {
            }

            2 -> {
                // Inneractive (Fyber) GDPR
                try {
                    // The String? cast throws ClassCastException for any other type before any
                    // Inneractive call is made, and the catch reports it.
                    val value = data.tcString as String?
                    InneractiveAdManager.setGdprConsent(true)
                    InneractiveAdManager.setGdprConsentString(value)
                } catch (e: Throwable) {
                    ErrorReporter.getInstance().report(e)
                }
            }

            3 -> {
                // InMobi GDPR
                try {
                    val value = data.tcString as String?
                    val json = JSONObject()
                    // One JSON object marks GDPR as applying, carries the TC string under the IAB
                    // key and marks consent as available.
                    json.put(InMobiSdk.IM_GDPR_CONSENT_GDPR_APPLIES, "1")
                    json.put(InMobiSdk.IM_GDPR_CONSENT_IAB, value)
                    json.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true)
                    InMobiSdk.updateGDPRConsent(json)
                } catch (e: Throwable) {
                    ErrorReporter.getInstance().report(e)
                }
            }

            4 -> {
                // This value is computed before the try, so an exception from isConsentGiven is
                // not caught here; true maps to 1 and false to 0.
                val consentFlag = if (data.isConsentGiven()) 1 else 0
                try {
                    val app = AdsConfig.application
                    MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(app, consentFlag)
                } catch (e: Throwable) {
                    ErrorReporter.getInstance().report(e)
                }
            }

            5 -> {
            }

            6 -> {
                // Tappx privacy setup
                try {
                    val ctx = AdsConfig.application
                    val allow = data.isConsentGiven()
                    val tcfString = data.tcString as String?
                    val pm = Tappx.getPrivacyManager(ctx)
                    // Only a grant forwards the TC string; a denial just revokes personal info
                    // consent.
                    if (allow) {
                        pm.grantPersonalInfoConsent()
                        pm.setGDPRConsent(tcfString)
                    } else {
                        pm.denyPersonalInfoConsent()
                    }
                } catch (e: Throwable) {
                    ErrorReporter.getInstance().report(e)
                }
            }

            7 -> {
                // Unity Ads GDPR, applied off the main thread
                GlobalScope.launch(Dispatchers.IO) {
                    UnityGdprCoroutine(data)
                }
            }

            else -> {
                // Vungle GDPR
                val consent = data.isConsentGiven()
                try {
                    // As with kind 4, consent is computed outside the try, so only the Vungle call
                    // is guarded.
                    VunglePrivacySettings.setGDPRStatus(consent, "1.0.0")
                } catch (e: Throwable) {
                    ErrorReporter.getInstance().report(e)
                }
            }
        }
    }

    override fun clear() {
    }
}
