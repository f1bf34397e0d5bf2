/*
 * Verifies ads that come through a custom mediation path, always reported as interstitials under
 * AdSdk.CUSTOM. verifyAd runs the base logic first. It returns DO_NOT_WAIT when the configuration
 * says non-debug or the SDK is unsupported. Otherwise it builds and registers an AdInfo2, creates
 * network params, and asks AdapterFactory2 for a handler whose adapter is told the ad loaded and
 * supplies the status. That adapter is kept in callback, so a later startVerificationWithListener
 * can report the ad as shown.
 */
package p.haeg.mediation

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class CustomMediationAdapter(mediationParams: MediationParams) :
    AbstractAdAdapter<Any>(mediationParams) {

    fun getAdInfo(
        view: Any,
        adNetworkClassName: String?,
        originalAdObjectId: Any?,
    ): AdInfo2 {
        // The SDK and format are fixed to CUSTOM and INTERSTITIAL whatever adNetworkSdk the caller
        // passed.
        return AdInfo2(AdSdk.CUSTOM, view, AdFormat.INTERSTITIAL, adNetworkClassName)
    }

    override fun verifyAd(
        adObject: Any,
        originalAdObjectId: String?,
        adNetworkSdk: AdSdk,
        adNetworkClassName: String?,
        adNetworkAdUnitId: String?,
        networkName: String?,
        geoName: String?,
        extras: Map<String, Any>?,
        listener: AdEventListener?,
    ): VerificationStatus {
        super.verifyAd(
            adObject,
            originalAdObjectId,
            adNetworkSdk,
            adNetworkClassName,
            adNetworkAdUnitId,
            networkName,
            geoName,
            extras,
            listener
        )
        val debug = SdkConfigHolder.getConfiguration()?.c()
        // A missing configuration or a null c() leaves debug null, so verification goes on. Only
        // an explicit non-debug config stops it.
        if (debug != null && !debug.isDebug) {
            ErrorLogger.log("Custom Mediation Should Run Only On Debug")
            return VerificationStatus.DO_NOT_WAIT
        }
        // A non-null reason from checkSdkSupport means the SDK is unsupported; the listener has
        // already been told.
        if (reportNotVerified(adNetworkSdk, adObject)) {
            return VerificationStatus.DO_NOT_WAIT
        }
        //start verify ad
        val mediationParams = getAdInfo(
            adObject,
            adNetworkClassName ?: "",
            originalAdObjectId,
        )
        // The original object id travels as the payload, since AdInfo2 is built without it.
        mediationParams.payload = originalAdObjectId
        // geoName takes precedence over networkName as the network's name.
        mediationParams.networkName = geoName ?: networkName
        AdParamsHelper.registerAdWithSdk(
            mediationParams,
            extras,
            format,
            adNetworkAdUnitId,
            adNetworkSdk
        )

        val adNetworkParams = createRequest(
            adObject,
            mediationParams,
            listener
        )

        // currentAd and callback are shared with startVerificationWithListener, and each verifyAd
        // overwrites them.
        currentAd = AdapterFactory2.createAdapter(adNetworkParams)
        currentAd?.let { adHandler ->
            callback = adHandler.getAdAdapter()
            callback?.let { adAdapter ->
                adAdapter.onAdLoaded(adHandler.getAdObject())
                // The status is read after onAdLoaded, so it reflects the adapter's state once it
                // has seen the ad object.
                adAdapter.getVerificationStatus()
            }?.let { return it }
        }
        // Reached when the factory returns no handler or the handler has no adapter.
        return VerificationStatus.DO_NOT_WAIT
    }

    /**
     * Returns true once a reason exists, even when verificationListener is null and nobody is
     * notified. The event is stamped with the current time in milliseconds.
     */
    private fun reportNotVerified(adNetworkSdk: AdSdk, originalAdObject: Any): Boolean {
        val reason = checkSdkSupport(adNetworkSdk)
        reason?.let {
            verificationListener?.onAdNotVerified(
                originalAdObject,
                AdFormat.INTERSTITIAL,
                it,
                AdParamsHelper.requireSdkId("adNetworkSdk.id",adNetworkSdk),
                adNetworkSdk.getName(),
                System.currentTimeMillis()
            )
            return true
        }
        return false
    }

    override fun startVerificationWithListener(
        adObject: Any,
        originalAdObjectId: String?,
        adNetworkSdk: AdSdk,
        adNetworkClassName: String?,
        adNetworkAdUnitId: String?,
        networkName: String?,
        geoName: String?,
        extras: Map<String, Any>?,
        adQualityListener: AdQualityListener?,
    ) {
        super.startVerificationWithListener(
            adObject,
            originalAdObjectId,
            adNetworkSdk,
            adNetworkClassName,
            adNetworkAdUnitId,
            networkName,
            geoName,
            extras,
            adQualityListener
        )
        // If no earlier verifyAd produced an adapter, callback is null and the shown event is
        // skipped.
        callback?.onAdShown(adObject)
    }
}
