/*
 * Builds the adapter for one ad. If the ad is already loaded, a primary data adapter weakly holds
 * the ad object; otherwise a secondary one weakly holds the ad view.
 */
package p.haeg.mediation

import java.lang.ref.WeakReference

internal class AdNetworkFactory {
    fun createAdapter(adNetworkParams: AdNetworkParams): AdAdapter {
        val adRef = if (adNetworkParams.isLoaded) {
            PrimaryAdDataAdapter(adNetworkParams.mediatorExtraData.mediatorSdk).apply {
                attach(WeakReference(adNetworkParams.adObject))
            }
        } else {
            SecondaryAdDataAdapter(adNetworkParams.mediatorExtraData.mediatorSdk).apply {
                attach(WeakReference(adNetworkParams.adView))
            }
        }
        // The data adapter is stored on the params and started before the returned adapter is
        // built from those same params.
        adNetworkParams.setAdRef(adRef)
        adRef.start()
        return DefaultAdAdapter(adNetworkParams)
    }
}
