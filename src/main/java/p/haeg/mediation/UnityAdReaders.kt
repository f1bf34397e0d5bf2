package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * Reads a served Unity ad for AdNetworkRouter from what its getters return: its description is the
 * data, its creative kind (VAST, MRAID or not known) what BannerAdRequest reads in it.
 */
internal abstract class AdDescriptionReader(private val adFormat: AdFormat) : BaseDataAdapter<Any>() {
    private val request = BannerAdRequest(adFormat)

    override fun parseAdView(adView: WeakReference<Any>) {
        request.populateData(WeakReference<Any?>(adView.get()))
    }

    override fun getData(): JSONObject? = request.getData() as JSONObject?

    override fun getFormat(): AdResponseType = request.resolveResponseType()

    override fun getAdSdk(): MediaType = if (getFormat() == AdResponseType.VAST) MediaType.VIDEO else MediaType.UNKNOWN

    override fun getAdUnitId(): String = getData()?.optString("adUnitId").orEmpty()

    override fun getAdConfig(): AdPlacementType? =
        if (adFormat == AdFormat.INTERSTITIAL && getFormat() == AdResponseType.VAST) AdPlacementType.INTERSTITIAL_VAST else null

    override fun getVersion(): String? = null

    override fun clearResources() {
        request.populateData(WeakReference<Any?>(null))
    }

    override fun destroy() = clearResources()
}

/** A loaded Unity interstitial, read from the ad object (AdNetworkRouter). */
internal class InterstitialAdapter(adFormat: AdFormat) : AdDescriptionReader(adFormat)

/** A Unity ad not loaded yet, read from the view [mediatorSdk] hands over (AdNetworkRouter). */
internal class SdkAdapter(val mediatorSdk: AdSdk) : AdDescriptionReader(AdFormat.INTERSTITIAL)
