/*
 * Verifies an ad served through AdMost mediation as a banner. verifyAd first asks whether the
 * network SDK is supported. If it is not, it reports the ad as not verified and returns
 * DO_NOT_WAIT. Otherwise it builds an AdInfo2, registers it and has AdapterFactory2 build an
 * adapter, kept in currentAd and callback, that gets the loaded ad and supplies the status.
 * startVerificationWithListener uses that stored callback, so verifyAd must run first.
 */
package p.haeg.mediation

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class AdMostAdapter(
    mediationParams: MediationParams
) : AbstractAdAdapter<Any>(mediationParams) {

    override fun verifyAd(
        adObject: Any,
        unitId: String?,
        adNetworkSdk: AdSdk,
        mediationAdapter: String?,
        adNetworkUnitId: String?,
        creativeId: String?,
        adNetworkSdkName: String?,
        localExtras: Map<String, Any>?,
        eventListener: AdEventListener?,
    ): VerificationStatus {
        super.verifyAd(adObject, unitId, adNetworkSdk, mediationAdapter, adNetworkUnitId, creativeId, adNetworkSdkName, localExtras, eventListener)


        if (reportNotVerified(adNetworkSdk, adObject)) {
            return VerificationStatus.DO_NOT_WAIT
        } else {

            // At construction adUnitId is set to the adapter name, or empty when that is null, and
            // it is replaced by unitId just below.
            val adInfo = createVerificationEvent(adObject, mediationAdapter ?: "", unitId)
            adInfo.adUnitId = unitId
            // With no network name, creativeId is used; if both are null, networkName stays null.
            adInfo.networkName = adNetworkSdkName ?: creativeId

            AdParamsHelper.registerAdWithSdk(adInfo, localExtras, format, adNetworkUnitId, adNetworkSdk)

            val requestParams = createRequest(adObject, adInfo, eventListener)
            val adapter = AdapterFactory2.createAdapter(requestParams)
            currentAd = adapter
            callback = adapter?.getAdAdapter()
            callback?.onAdLoaded(currentAd?.getAdObject())
            // When the factory returns no adapter, callback is null and the status falls back to
            // DO_NOT_WAIT.
            return callback?.getVerificationStatus() ?: VerificationStatus.DO_NOT_WAIT
        }
    }


    /**
     * Returns true after firing onAdNotVerified, tagged as a banner and stamped with the current
     * time, when checkSdkSupport gives a reason; a null reason means the SDK is supported.
     */
    private fun reportNotVerified(adNetworkSdk: AdSdk, adView: Any?): Boolean {
        val reason = checkSdkSupport(adNetworkSdk)
        if (reason != null) {
            verificationListener?.onAdNotVerified(adView, AdFormat.BANNER, reason, AdParamsHelper.requireSdkId("adNetworkSdk.id", adNetworkSdk), adNetworkSdk.getName(), System.currentTimeMillis())
            return true
        } else {
            return false
        }
    }


    override fun startVerificationWithListener(
        adObject: Any,
        unitId: String?,
        adNetworkSdk: AdSdk,
        mediationAdapterClassName: String?,
        adNetworkSdkClassName: String?,
        adUnitId: String?,
        adNetworkSdkName: String?,
        extraData: Map<String, Any>?,
        qualityListener: AdQualityListener?
    ) {
        super.startVerificationWithListener(adObject, unitId, adNetworkSdk, mediationAdapterClassName, adNetworkSdkClassName, adUnitId, adNetworkSdkName, extraData, qualityListener)
        // callback is only set by verifyAd; while it is null, the shown event goes nowhere.
        callback?.onAdShown(adObject)
    }

    fun createVerificationEvent(
        view: Any,
        mediatorId: String,
        mediationAdapter: Any?
    ): AdInfo2 = AdInfo2(
        adNetwork = AdSdk.ADMOST,
        ad = view,
        adFormat = AdFormat.BANNER,
        adUnitId = mediatorId
    )

}
