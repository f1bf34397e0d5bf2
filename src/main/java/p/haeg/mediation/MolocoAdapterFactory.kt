package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

import java.lang.ref.WeakReference

/**
 * Chooses the request type from the load state of the params, then picks the adapter class from
 * that request's response format.
 */
internal class MolocoAdapterFactory {

    fun createAdapter(
        adNetworkParams: AdNetworkParams
    ): AdAdapter {
        val adapter = if (adNetworkParams.isLoaded()) {
            VastAdRequest().apply {
                // A loaded ad is wrapped as a VAST request; the weak reference lets the ad object
                // be collected while the request still exists.
                this.setAdRef(WeakReference(adNetworkParams.getAdObject()))
            }
        } else {
            val googleAnad = AdRegistry.getInstance().getConfig(AdSdk.MOLOCO, AdFormat.INTERSTITIAL)
            // The soft cast passes null when the registry holds no Moloco interstitial data of
            // this type.
            MolocoInterstitialRequest(
                googleAnad as? MolocoInterstitialAdData,
                AdCacheType.MOLOCO_INTERSTITIAL_DATA
            ).apply {
                this.setAdRef(WeakReference(adNetworkParams.adView))
            }
        }
        // The request must be attached before the adapter is built, because either adapter reads
        // it from these params.
        adNetworkParams.setAdRef(adapter)
        // Only a VAST response gets VastAdapter; every other format falls back to DefaultAdapter.
        return when (adapter.getFormat()) {
            AdResponseType.VAST -> {
                VastAdapter(adNetworkParams)
            }

            else -> {
                DefaultAdapter(adNetworkParams)
            }
        }
    }
}
