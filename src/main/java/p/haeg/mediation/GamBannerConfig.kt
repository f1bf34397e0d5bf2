package p.haeg.mediation

import com.appharbr.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject

/**
 * GAM's banner settings, read from the "banner" object of the network's configuration: where in
 * the banner the text that holds its creative id is found, and the pattern that picks the id out
 * of it ("cid": the field name part as key, its search depth per mediator as md, the pattern as
 * reg); the default when missing.
 */
class GamBannerConfig(json: JSONObject?) : BaseAdNetworkConfig(AdCacheType.GAM_BANNER_CID, json, "banner") {

    private var extractorConfig = RefStringConfigAdNetworksDetails()

    init {
        loadConfig()
    }

    override fun loadConfig() {
        super.loadConfig()
        configJson.optJSONObject("cid")?.let { extractorConfig = gson.fromJson(it.toString(), RefStringConfigAdNetworksDetails::class.java) }
    }

    fun getExtractorConfig(): RefStringConfigAdNetworksDetails = extractorConfig

    /** The text the banner holds under the configured field, searched as deep as the mediator's setting says; null when none. */
    fun extractData(ad: Any?, mediationSdk: AdSdk, adFormat: AdFormat): String? {
        val key = extractorConfig.key ?: return null
        return AdFactory.findField(ad, key, extractorConfig.getActualMd(mediationSdk, adFormat))?.value as? String
    }
}
