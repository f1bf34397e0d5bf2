package p.haeg.mediation

import app.tasks2.StringFormatter
import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import org.json.JSONObject

/**
 * AppLovin's "interstitial" section of the SDK configuration: the player followed in the ad's
 * activity ("player"), where the ad's web view is found ("wv") and which value of the served ad an
 * impression is checked by ("impression"). A missing section gives the defaults.
 */
class AdManager(networkJson: JSONObject?) {

    private val json: JSONObject = networkJson?.optJSONObject("interstitial") ?: JSONObject()
    private val playerConfig = parse("player", RefPlayerConfigBase::class.java) ?: RefPlayerConfigBase()
    private val webViewConfig = parse("wv", RefGenericConfigAdNetworksDetails::class.java) ?: RefGenericConfigAdNetworksDetails()
    private val impressionConfig = parse("impression", RefGenericConfigAdNetworksDetails::class.java) ?: RefGenericConfigAdNetworksDetails()

    /** The player section; one for every response type of these ads. */
    fun getPlayerConfig(type: AdResponseType): RefPlayerConfigBase = playerConfig

    fun getWebViewConfig(): RefGenericConfigAdNetworksDetails = webViewConfig

    fun getImpressionConfig(): RefGenericConfigAdNetworksDetails = impressionConfig

    private fun <T> parse(key: String, type: Class<T>): T? =
        json.optJSONObject(key)?.let { StringFormatter.getGson().fromJson(it.toString(), type) }
}
