package p.haeg.mediation

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import org.json.JSONObject
import java.lang.ref.WeakReference

/** Reads a Pangle native ad as JSON for its handler's rules: what its getters give (media type, "mediaExtraInfo.tag_id"...). */
internal class PangleNativeData : NativeAdDataExtractor {
    override fun getNativeAdJson(adObject: Any): JSONObject? = (adObject as? PAGNativeAd)?.let { JsonHelper.describe(it) }
}

/** What the Pangle native ad's wrapper keeps besides its info: the ad whose interactions it stands for, held weakly. */
internal class PangleNativeAdListener(nativeAd: PAGNativeAd) {
    val nativeAd = WeakReference(nativeAd)
}
