package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

/** A served Unity ad as AdNetworkRouter reads it: a VAST interstitial is placed as one. */
internal abstract class AdDescriptionReader(adFormat: AdFormat) : BannerAdRequest(adFormat) {
    override fun getAdConfig(): AdPlacementType? =
        if (adFormat == AdFormat.INTERSTITIAL && getFormat() == AdResponseType.VAST) AdPlacementType.INTERSTITIAL_VAST else null
}

/** A loaded Unity interstitial, read from the ad object (AdNetworkRouter). */
internal class InterstitialAdapter(adFormat: AdFormat) : AdDescriptionReader(adFormat)

/** A Unity ad not loaded yet, read from the view [mediatorSdk] hands over (AdNetworkRouter). */
internal class SdkAdapter(val mediatorSdk: AdSdk) : AdDescriptionReader(AdFormat.INTERSTITIAL)
