package p.haeg.mediation

import org.json.JSONObject

/** Reads an Audience Network native (banner) ad's JSON for its handler's rules, as AdapterFactory2's reader does. */
class FacebookAdData : NativeAdDataExtractor {
    override fun getNativeAdJson(adObject: Any): JSONObject? = FacebookNativeJsonConverter().extract(adObject)
}
