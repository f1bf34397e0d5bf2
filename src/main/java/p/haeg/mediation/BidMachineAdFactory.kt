/*
 * Picks the handler for a BidMachine rewarded ad. It uses the reflection handler only when the
 * config exists and the ad data built from it is ready; otherwise it uses the default handler.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class BidMachineAdFactory {
    fun createAdNetwork(adNetworkParams: AdNetworkParams): AdAdapter {
        val reflectionConfig = AdRegistry.getInstance()
            .getConfig(AdSdk.BID_MACHINE, AdFormat.REWARDED) as? BidMachineConfig
            ?: return BidMachineRewardedDefaultHandler(adNetworkParams)


        // The ad data holds the ad view weakly and is also stored as the params' bannerAd, so
        // handlers reach it through the params.
        val controller = BidMachineAdData(AdFormat.REWARDED, reflectionConfig).apply {
            setAdReference(WeakReference(adNetworkParams.adView))
            adNetworkParams.bannerAd = this
        }

        return if (controller.isReady()) {
            BidMachineRewardedReflectionHandler(adNetworkParams)
        } else {
            BidMachineRewardedDefaultHandler(adNetworkParams)
        }
    }
}
