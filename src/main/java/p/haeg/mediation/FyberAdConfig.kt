package p.haeg.mediation

import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import org.json.JSONObject

/**
 * Fyber's rewarded section of the SDK configuration ("rewarded"; a banner's is "banner"): "player" is
 * how the VAST player is followed (the package prefixes of its views), "wv" how deep the VAST web view
 * (vastMD) and a banner's ad spot (md) lie.
 */
class FyberAdConfig @JvmOverloads constructor(networkJson: JSONObject?, section: String = "rewarded") : AdNetworkConfig(networkJson, section) {

    private val playerConfig: RefPlayerConfigBase =
        json?.optJSONObject("player")?.let { gson.fromJson(it.toString(), RefPlayerConfigBase::class.java) } ?: RefPlayerConfigBase()

    private val depthConfig: PrebidObjectDetails =
        json?.optJSONObject("wv")?.let { gson.fromJson(it.toString(), PrebidObjectDetails::class.java) } ?: PrebidObjectDetails()

    /** The player section; Fyber's rewarded ads have one, whatever the response type. */
    fun getPlayerConfig(adResponseType: AdResponseType): RefPlayerConfigBase = playerConfig

    fun getDepthConfig(): PrebidObjectDetails = depthConfig
}
