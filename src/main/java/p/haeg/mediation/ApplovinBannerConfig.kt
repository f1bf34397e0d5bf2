package p.haeg.mediation

import app.tasks2.StringFormatter
import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

/**
 * AppLovin's "banner" section of the SDK configuration: where the AppLovin ad view is found inside the
 * mediator's banner ("view") and where the web view is found inside that ad view ("wv"). A missing
 * section gives the defaults.
 */
class ApplovinBannerConfig(networkJson: JSONObject?) {

    private val bannerJson: JSONObject = networkJson?.optJSONObject("banner") ?: JSONObject()

    /** The AppLovin ad view inside the mediator's banner. */
    val details: RefGenericConfigAdNetworksDetails = parse("view")

    private val webViewConfig: RefGenericConfigAdNetworksDetails = parse("wv")

    /** The banner's web view inside the AppLovin ad view. */
    fun getMdConfig(): RefGenericConfigAdNetworksDetails = webViewConfig

    private fun parse(key: String): RefGenericConfigAdNetworksDetails =
        bannerJson.optJSONObject(key)?.let { StringFormatter.getGson().fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java) }
            ?: RefGenericConfigAdNetworksDetails()
}
