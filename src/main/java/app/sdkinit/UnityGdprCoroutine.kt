package app.sdkinit

import app.consent.model.ConsentData
import app.consent.vendor.VendorConsents
import app.reporting.ErrorReporter
import com.unity3d.ads.metadata.MetaData

/**
 * Writes Unity's gdpr.consent metadata from the grant state of vendor 3234; a failed cast or an
 * unset application is reported instead of thrown.
 */
suspend fun UnityGdprCoroutine(consentData: ConsentData) {
    try {
        val context = AdsConfig.application
        val gdprValue = (consentData.vendorConsents as VendorConsents).isGranted("3234")

        val metaData = MetaData(context)
        metaData.set("gdpr.consent", gdprValue)
        // Values set on MetaData take effect only once commit is called.
        metaData.commit()
    } catch (e: Throwable) {
        ErrorReporter.getInstance().report(e)
    }
}
