package p.haeg.mediation

import com.appharbr.sdk.engine.adformat.AdFormat

import java.lang.ref.WeakReference

class AdNetworkFactory2 {
    fun createAdNetwork(adNetworkParams: AdNetworkParams): AdAdapter {
        val vungleAdUnit = VungleAdMarkup(AdFormat.BANNER)
        adNetworkParams.bannerAd = vungleAdUnit
        vungleAdUnit.parseAdView(WeakReference(adNetworkParams.adView))

        // Only the JSON format gets JsonAdNetwork. Every other parsed format falls back to
        // ScriptAdNetwork.
        return when (vungleAdUnit.format) {
            AdResponseType.JSON -> JsonAdNetwork(adNetworkParams)
            else -> ScriptAdNetwork(adNetworkParams)
        }
    }
}
