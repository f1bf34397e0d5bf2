package p.haeg.mediation

import com.appharbr.sdk.engine.adformat.AdFormat
import com.facebook.ads.NativeBannerAd

/**
 * An Audience Network native (banner) ad as its handler follows it: a native ad wrapper of the
 * mediator's ad info, whose content (what a report carries) is the ad's JSON.
 */
class FacebookAdWrapper(private val adInfo: AdInfo2) :
    AdWrapper by NativeAdWrapper(
        adInfo,
        if (adInfo.ad is NativeBannerAd) AdPlacementType.NATIVE_BANNER_AD else AdPlacementType.NATIVE_AD,
        AdFormat.NATIVE, null, null, null,
    ) {

    override fun getAdContent(): Any? = adInfo.ad?.let { FacebookNativeJsonConverter().extract(it)?.toString() }
}
