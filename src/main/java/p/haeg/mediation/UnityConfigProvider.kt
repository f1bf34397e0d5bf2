package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import org.json.JSONObject

/**
 * The Unity interstitial section ("interstitial" of the "unity" network) of the SDK configuration,
 * read on each ask: its "ad" part gives the depth ("v_md") a VAST ad's web view is searched to.
 */
object UnityConfigProvider {

    class AdDetails(private val vastMd: Int?) {
        fun getVastMD(): Int? = vastMd
    }

    class Config(val adDetails: AdDetails?)

    @JvmStatic
    fun getConfig(): Config? {
        val section: JSONObject = SdkConfigHolder.getConfiguration()?.adNetworksDetails
            ?.optJSONObject(AdSdk.UNITY.getLowerCaseName())?.optJSONObject("interstitial") ?: return null
        return Config(section.optJSONObject("ad")?.let { AdDetails(it.takeIf { ad -> ad.has("v_md") }?.optInt("v_md")) })
    }
}
