/*
 * Chooses the adapter for a BidMachine interstitial. When the registry holds a BidMachineConfig,
 * it builds a request bound weakly to the ad view and stores that request on the params. It then
 * returns the interstitial adapter only if the request reports ready, and a fallback adapter
 * otherwise.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class BidMachineAdapterFactory {
    fun createAdapter(adNetworkParams: AdNetworkParams): AdAdapter {
        val config =
            AdRegistry.getInstance().getConfig(AdSdk.BID_MACHINE, AdFormat.INTERSTITIAL) as? BidMachineConfig
        // The as? cast yields null when no config is registered or the config has another type, so
        // no request is built or stored on the params.
        if (config == null)
            return BidMachineFallbackAdapter(adNetworkParams)

        BidMachineAdRequest(AdFormat.INTERSTITIAL, config).apply {
            setAdReference(WeakReference(adNetworkParams.adView))
            // The request is stored on the params before the ready check, so it stays there even
            // when the fallback adapter is returned.
            adNetworkParams.bannerAd = this
            return if (isReady()) {
                BidMachineInterstitialAdapter(adNetworkParams)
            } else
                BidMachineFallbackAdapter(adNetworkParams)
        }
    }
}
