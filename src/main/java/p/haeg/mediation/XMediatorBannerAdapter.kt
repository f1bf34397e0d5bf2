/*
 * Verifies XMediator banner ads. verifyAd runs the base checks and stops early when the network
 * SDK is unsupported. Otherwise it builds and registers an AdInfo2, creates an ad through
 * AdapterFactory2, and feeds the loaded object to that ad's adapter to get a verification status.
 * The adapter is kept in callback, so startVerificationWithListener can forward the show only
 * after verifyAd has run.
 */
package p.haeg.mediation

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class XMediatorBannerAdapter(mediationParams: MediationParams) : AbstractAdAdapter<Any>(mediationParams) {

    @Suppress("OVERRIDE_DEPRECATION")
    override fun verifyAd(
        adObject: Any,
        mediatorSDKVersion: String?,
        adNetworkSdk: AdSdk,
        adUnitId: String?,
        mediatorName: String?,
        mediatorVersion: String?,
        adNetworkVersion: String?,
        networkExtraData: Map<String, Any>?,
        eventListener: AdEventListener?
    ): VerificationStatus {
        super.verifyAd(
            adObject,
            mediatorSDKVersion,
            adNetworkSdk,
            adUnitId,
            mediatorName,
            mediatorVersion,
            adNetworkVersion,
            networkExtraData,
            eventListener
        )
        // For an unsupported SDK, nothing is registered and callback keeps whatever an earlier
        // call left in it.
        if (reportNotVerified(adNetworkSdk, adObject)) {
            return VerificationStatus.DO_NOT_WAIT
        }
        // A null ad unit id becomes an empty string. The mediation version argument is ignored by
        // createAdInfo.
        val adInfo = createAdInfo(adObject, adUnitId ?: "", mediatorSDKVersion)
        adInfo.mediatorVersion = mediatorSDKVersion
        // When no network version is given, the mediator version is used instead.
        adInfo.networkVersion = adNetworkVersion ?: mediatorVersion
        AdParamsHelper.registerAdWithSdk(adInfo, networkExtraData, format, mediatorName, adNetworkSdk)
        val request = createRequest(
            adObject,
            adInfo,
            eventListener
        )
        currentAd = AdapterFactory2.createAdapter(request)
        // Stored even when null, replacing any earlier adapter.
        val callback = currentAd?.getAdAdapter().also { this.callback = it }

        var verificationStatus: VerificationStatus? = null
        callback?.let { xsdkCallback ->

            xsdkCallback.onAdLoaded(
                currentAd?.getAdObject()
            )
            verificationStatus = xsdkCallback.getVerificationStatus()
        }
        // DO_NOT_WAIT covers both a missing adapter and an adapter that returns no status.
        if (verificationStatus == null) {
            return VerificationStatus.DO_NOT_WAIT
        }

        return verificationStatus
    }

    fun reportNotVerified(adNetworkSdk: AdSdk, adObject: Any): Boolean {
        // A non-null result from checkSdkSupport marks the SDK as unsupported. The listener is
        // told with the BANNER format and the current time, and true ends verification.
        checkSdkSupport(adNetworkSdk)?.let { enum ->
            verificationListener?.onAdNotVerified(
                adObject,
                AdFormat.BANNER,
                enum,
                AdParamsHelper.requireSdkId("adNetworkSdk.id", adNetworkSdk),
                adNetworkSdk.getName(),
                System.currentTimeMillis()
            )
            return true
        }
        return false
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun startVerificationWithListener(
        adObject: Any,
        mediatorSDKVersion: String?,
        adNetworkSdk: AdSdk,
        adUnitId: String?,
        mediatorName: String?,
        mediatorVersion: String?,
        adNetworkVersion: String?,
        networkExtraData: Map<String, Any>?,
        listener: AdQualityListener?,
    ) {
        super.startVerificationWithListener(
            adObject,
            mediatorSDKVersion,
            adNetworkSdk,
            adUnitId,
            mediatorName,
            mediatorVersion,
            adNetworkVersion,
            networkExtraData,
            listener
        )

        // Runs after the base verification. It does nothing unless verifyAd has set callback.
        callback?.onAdShown(adObject)
    }

    fun createAdInfo(adObject: Any, adUnitId: String?, mediuationVersion: Any?): AdInfo2 {
        return AdInfo2(AdSdk.XMEDIATOR, adObject, AdFormat.BANNER, adUnitId)
    }
}
