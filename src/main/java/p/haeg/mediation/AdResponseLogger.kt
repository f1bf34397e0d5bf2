package p.haeg.mediation

/** Logs what the network said about a served ad, for the SDK's debug output. */
object AdResponseLogger {
    @JvmStatic
    fun logResponseInfo(responseInfo: Any?, adInfo: AdInfo2) {
        if (AdapterRegistry.isDebugMode()) ErrorLogger.log("${adInfo.adNetwork} ${adInfo.adFormat} response: ${responseInfo?.let { JsonHelper.describe(it) }}")
    }

    @JvmStatic
    fun logAd(ad: Any?, adInfo: AdInfo2, sdkName: String?) {
        if (AdapterRegistry.isDebugMode()) ErrorLogger.log("${adInfo.adNetwork} ${adInfo.adFormat} ad from $sdkName: $ad")
    }
}
