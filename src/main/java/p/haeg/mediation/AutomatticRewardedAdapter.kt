/*
 * Verifies rewarded ads by handing them to the shared mediation factory. verifyAd first rejects
 * SDKs that checkSdkSupport flags. It then builds an AdInfo2 for the ad, registers it through
 * AdParamsHelper and asks AdapterFactory2.createAdapter for a handler, keeping that handler's
 * adapter in callback. startVerificationWithListener later forwards the shown event to that
 * callback, so verifyAd must have run and found a handler for the event to reach one.
 */
package p.haeg.mediation

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class AutomatticRewardedAdapter(mediationParams: MediationParams) :
    AbstractAdAdapter<Any>(mediationParams) {
    override fun verifyAd(
        adObject: Any,
        extraData: String?,
        adNetworkSdk: AdSdk,
        adUnitId: String?,
        adNetworkName: String?,
        fallbackRequestId: String?,
        requestId: String?,
        map: Map<String, Any>?,
        eventListener: AdEventListener?
    ): VerificationStatus {
        super.verifyAd(adObject, extraData, adNetworkSdk, adUnitId, adNetworkName, fallbackRequestId, requestId, map, eventListener)
        // An unsupported SDK ends verification with DO_NOT_WAIT, after the listener has been told
        // why.
        if (isNotVerifiable(adNetworkSdk, adObject)) return VerificationStatus.DO_NOT_WAIT
        val mediationInfo = createMediationInfo(adObject, adUnitId ?: "", extraData)
        mediationInfo.payload = extraData
        // requestId wins over fallbackRequestId, and when both are null the id is empty.
        mediationInfo.requestId = (requestId ?: fallbackRequestId).orEmpty()
        AdParamsHelper.registerAdWithSdk(
            mediationInfo,
            map,
            format,
            adNetworkName,
            adNetworkSdk
        )
        val adNetworkHandler = AdapterFactory2.createAdapter(
            createRequest(
                adObject,
                mediationInfo,
                eventListener
            )
        )
        // currentAd and callback are replaced on every call, so a later verifyAd drops the earlier
        // ad's handler.
        currentAd = adNetworkHandler
        adNetworkHandler?.let { handler ->
            val verificationHandler = handler.getAdAdapter()
            callback = verificationHandler
            verificationHandler?.let {
                it.onAdLoaded(handler.getAdObject())
                // The status comes from the handler's adapter after it has seen the loaded ad.
                // Without a handler or an adapter, the result is DO_NOT_WAIT.
                return it.getVerificationStatus()
            }
        }
        return VerificationStatus.DO_NOT_WAIT
    }

    fun isNotVerifiable(adNetworkSdk: AdSdk, adObject: Any?): Boolean {
        val reason: DirectMediationAdNotVerifyReason? = checkSdkSupport(adNetworkSdk)
        reason?.let {
            verificationListener?.onAdNotVerified(
                adObject,
                AdFormat.REWARDED,
                it,
                adNetworkSdk.id,
                adNetworkSdk.getName(),
                System.currentTimeMillis()
            )
            return true
        }
        return false
    }

    override fun startVerificationWithListener(
        adObject: Any,
        extraData: String?,
        adNetworkSdk: AdSdk,
        adUnitId: String?,
        adNetworkName: String?,
        fallbackRequestId: String?,
        requestId: String?,
        map: Map<String, Any>?,
        listener: AdQualityListener?
    ) {
        super.startVerificationWithListener(
            adObject,
            extraData,
            adNetworkSdk,
            adUnitId,
            adNetworkName,
            fallbackRequestId,
            requestId,
            map,
            listener
        )
        callback?.onAdShown(adObject)
    }

    fun createMediationInfo(
        view: Any,
        adUnitId: String,
        referrer: Any?
    ): AdInfo2 {
        // Always tagged AUTOMATTIC and REWARDED, whatever SDK was passed to verifyAd.
        val adSdk = AdSdk.AUTOMATTIC
        val adParams: AdInfo2 = AdInfo2(
            adSdk,
            view,
            AdFormat.REWARDED,
            adUnitId
        )

        return adParams
    }
}
