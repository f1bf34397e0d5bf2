package p.haeg.mediation

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class CustomMediationAdapter(mediationParams: MediationParams) :
    AbstractAdAdapter(mediationParams) {

    override fun getAdInfo(
        view: Any,
        adNetworkClassName: String?,
        originalAdObjectId: Any?,
    ): AdInfo2 {
        // Every ad is reported as a CUSTOM interstitial, whatever the view.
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
        extras: Map<String, Any?>?,
        listener: AdEventListener?,
    ): VerificationStatus? {
        // Base handling runs before any of the early exits below.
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
        // Custom mediation is refused only when a configuration exists and is not debug. With no
        // configuration, the check passes.
        val debug = ConfigurationHolder.getConfiguration()?.debug
        if (debug != null && !debug.isDebug) {
            ErrorLogger.log("Custom Mediation Should Run Only On Debug")
            return VerificationStatus.DO_NOT_WAIT
        }
        // If a not-verified reason exists, the listener has already been told and verification is
        // skipped.
        if (reportNotVerified(adNetworkSdk, adObject)) {
            return VerificationStatus.DO_NOT_WAIT
        }
        //start verify ad
        val mediationParams = getAdInfo(
            adObject,
            adNetworkClassName ?: "",
            originalAdObjectId,
        )
        mediationParams.setAdObject(originalAdObjectId)
        // geoName takes precedence over networkName as the value passed to setAdFormat.
        mediationParams.setAdFormat(geoName ?: networkName)
        AdMediationUtils.registerAdWithSdk(
            mediationParams,
            extras,
            adFormat,
            adNetworkAdUnitId,
            adNetworkSdk
        )

        val adNetworkParams = createAdNetworkParams(
            adObject,
            mediationParams,
            listener
        )

        // The status comes from the new adapter after it receives the ad data. With no handler, no
        // adapter or a null status, the result is DO_NOT_WAIT.
        handler = AdapterFactory2.createAdapter(adNetworkParams)
        handler?.let { adHandler ->
            adapter = adHandler.getAdapter()
            adapter?.let { adAdapter ->
                adAdapter.onAdLoaded(adHandler.getAdData())
                adAdapter.getVerificationStatus()
            }?.let { return it }
        }
        return VerificationStatus.DO_NOT_WAIT
    }

    /**
     * Returns true only when a reason exists. The callback then reports an interstitial format and
     * the current time in milliseconds.
     */
    private fun reportNotVerified(adNetworkSdk: AdSdk, originalAdObject: Any): Boolean {
        val reason = getNotVerifiedReason(adNetworkSdk)
        reason?.let {
            listener?.onAdNotVerified(
                originalAdObject,
                AdFormat.INTERSTITIAL,
                it,
                AdMediationUtils.requireSdkId("adNetworkSdk.id",adNetworkSdk),
                adNetworkSdk.getName(),
                System.currentTimeMillis()
            )
            return true
        }
        return false
    }

    /**
     * This overload runs base handling, then starts verification on the adapter stored by the
     * other verifyAd, if one exists.
     */
    override fun verifyAd(
        adObject: Any,
        originalAdObjectId: String?,
        adNetworkSdk: AdSdk,
        adNetworkClassName: String?,
        adNetworkAdUnitId: String?,
        networkName: String?,
        geoName: String?,
        extras: Map<String, Any?>?,
        adQualityListener: AdQualityListener?,
    ) {
        super.verifyAd(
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
        adapter?.startVerification(adObject)
    }
}
