/*
 * Chooses a Moloco rewarded adapter. The ad view's data is read into a
 * MolocoRewardedResponseProviderRequest and stored on the params, then VAST responses get
 * MolocoRewardedAdapter and all others get MolocoDefaultRewardedAdapter.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

import java.lang.ref.WeakReference

class RewardedAdNetworkFactory {

    fun createAdNetwork(adNetworkParams: AdNetworkParams): AdAdapter {
        val handler = AdRegistry.getInstance().getConfig(AdSdk.MOLOCO, AdFormat.REWARDED)

        // The registry config is passed as null when it is not a MolocoRewardedConfig.
        val providerRequest = MolocoRewardedResponseProviderRequest(
            handler as? MolocoRewardedConfig,
            AdCacheType.MOLOCO_REWARDED_DATA
        )
        providerRequest.populateData(WeakReference(adNetworkParams.adView))
        adNetworkParams.setAdRef(providerRequest)

        return when (providerRequest.resolveResponseType()) {
            AdResponseType.VAST ->
                MolocoRewardedAdapter(adNetworkParams)
            else -> MolocoDefaultRewardedAdapter(adNetworkParams)
        }
    }

}
