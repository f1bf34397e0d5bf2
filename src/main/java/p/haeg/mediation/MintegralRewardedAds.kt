package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject

/** Mintegral rewarded ads: where the ad's JSON web view is ("wv") and where its JSON data is ("data"). */
class MintegralRewardedConfig(networkJson: JSONObject?) : AdNetworkConfig(networkJson, "rewarded") {
    /** How many levels down the ad the JSON web view is looked for (0 when the config sets none). */
    fun getJsonMD(): Int = wv.md ?: 0
}

/** Reads a Mintegral rewarded ad's JSON data out of the ad, as the config's "data" section says; null when it is no JSON. */
class MintegralRewardedDataExtractor(config: MintegralRewardedConfig?) :
    ConfigDataExtractor(config, AdDataKind.REWARDED_AD_JSON) {

    override fun getData(): Any? = (super.getData() as? String)?.let { runCatching { JSONObject(it) }.getOrNull() }
}

/** A Mintegral rewarded ad as MintegralRewardedAdapter follows it, with the reader of its JSON data (see [ServedAdWrapper]). */
class MintegralRewardedHandler(
    ad: Any?,
    activityClassNames: List<String>?,
    adInfo: AdInfo2,
    config: MintegralRewardedConfig?,
    eventTracker: AdEventTracker?,
) : ServedAdWrapper(AdSdk.MINTEGRAL, ad, activityClassNames, AdFormat.REWARDED, adInfo, MintegralRewardedDataExtractor(config), eventTracker) {

    fun getExtractedData(): AdMetaData<Any> = extractor!!
}

/** The player of a network's full-screen ad, as its adapter hands it to its network details. */
interface AdPlayer : PlayerCallbackHolder

/** Follows the media a Mintegral rewarded ad plays. */
class MintegralPlayer(playerParams: PlayerParams) : AdPlayer, PlayerCallbackHolder by MediaPlayerAdHandler(playerParams)
