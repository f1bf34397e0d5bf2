/*
 * Picks the adapter for an ad. createAdapter builds a data adapter: InterstitialAdapter for a
 * loaded ad, SdkAdapter keyed by the mediator SDK otherwise. It hands that adapter a weak
 * reference to the ad and, when the adapter is not bidding, picks a result adapter from the format
 * it reports. The data adapter stays in a field until release destroys it; isReady and
 * getIdentifier read it.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class AdNetworkRouter : AdNetworkProvider {

    /**
     * Set on every createAdapter call and cleared by release.
     */
    private var adapter: BaseDataAdapter<Any>? = null

    override fun createAdapter(
        adNetworkParams: AdNetworkParams,
    ): AdAdapter? {

        adapter = if (adNetworkParams.isLoaded) {
            InterstitialAdapter(AdFormat.INTERSTITIAL)
        } else {
            SdkAdapter(adNetworkParams.mediatorExtraData.mediatorSdk)
        }
        // A loaded ad passes its ad object, an unloaded one its view, and the WeakReference alone
        // does not keep either alive.
        adapter?.getPayload(
            WeakReference(
                if (adNetworkParams.isLoaded) adNetworkParams.adObject else adNetworkParams.adView
            )
        )

        // A bidding adapter ends here with null, and the params never get the reference.
        if (!isReady()) {
            adNetworkParams.setAdRef(adapter)

            adapter?.getFormat()?.let {
                // This when is used as a return value, so it must cover every AdResponseType; a
                // new value needs a branch here.
                return when (it) {
                    AdResponseType.VAST -> {
                        UnityInterstitialAdapter2(adNetworkParams)
                    }

                    // MRAID and UNKNOWN share one adapter; VAST and JSON each get their own.
                    AdResponseType.MRAID, AdResponseType.UNKNOWN -> {
                        UnityInterstitialAdapter(adNetworkParams)
                    }
                    AdResponseType.JSON -> {
                        JsonAdapter(
                            adNetworkParams
                        )
                    }
                }
            }
        }
        return null
    }

    override fun release() {
        adapter?.destroy()
        adapter = null
    }

    override fun getIdentifier(): String? = adapter?.getIdentifier()

    /**
     * Before any createAdapter call and after release this is false.
     */
    override fun isReady(): Boolean = adapter?.isBidding ?: false

}
