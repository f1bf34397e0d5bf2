/*
 * Adapts a Pangle native ad to the NativeAdBase flow. prepare builds the per-ad state: a
 * PangleNativeData, and a NativeAdWrapper carrying an AdInfo2 with the tag_id from the ad's media
 * extras, a placement type and a listener. buildParams then reads the tag_id again, together with
 * the wrapper's ad content. getData always returns null.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData
import org.json.JSONObject

internal class PangleNativeAdapter(
    mediationParams: MediationParams
) : NativeAdBase<PAGNativeAd>(mediationParams, null) {

    override fun getData(): Void? = null

    override fun buildParams(
        nativeAd: PAGNativeAd,
        json: JSONObject?,
    ): AdParams {
        // Reads adWrapper, which prepare assigns, so it must run first. tag_id becomes null
        // when absent or not a String.
        return AdParams(
            nativeAd.mediaExtraInfo?.get("tag_id") as? String,
            adWrapper.getAdContent()
        )
    }


    override fun prepare(nativeAd: PAGNativeAd) {
        // Video media maps to NATIVE_VAST; every other media type maps to NATIVE_AD.
        val placementType =
            if (nativeAd.nativeAdData.mediaType == PAGNativeAdData.PAGNativeMediaType.PAGNativeMediaTypeVideo)
                AdPlacementType.NATIVE_VAST
            else
                AdPlacementType.NATIVE_AD

        adData = PangleNativeData()

        val adInfo = AdInfo2(
            AdSdk.PANGLE,
            nativeAd,
            AdFormat.NATIVE,
            nativeAd.mediaExtraInfo?.get("tag_id") as? String
        )

        // adNetwork is left null, and owner, which comes from the base class, serves as the event
        // tracker.
        adWrapper = NativeAdWrapper(
            adInfo = adInfo,
            adPlacementType = placementType,
            adFormat = AdFormat.NATIVE,
            adListener = PangleNativeAdListener(nativeAd),
            adNetwork = null,
            eventTracker = owner
        )


    }

}
