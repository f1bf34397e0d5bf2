/*
 * Chooses a banner adapter: the ad view's data is read into a BannerAdRequest and stored on the
 * params, then a VAST response yields OpenWrapBannerAdapter and any other type yields
 * DefaultBannerAdapter.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.adformat.AdFormat

import java.lang.ref.WeakReference

class BannerAdNetworkFactory {

    fun createAdNetwork(adNetworkParams: AdNetworkParams): AdAdapter {
        val request = BannerAdRequest(AdFormat.BANNER)
        request.populateData(WeakReference(adNetworkParams.adView))
        adNetworkParams.setAdRef(request)

        return when (request.resolveResponseType()) {
            AdResponseType.VAST ->
                OpenWrapBannerAdapter(adNetworkParams)
            else ->
                DefaultBannerAdapter(adNetworkParams)
        }
    }
}
