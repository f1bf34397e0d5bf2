package p.haeg.mediation

import org.json.JSONObject

/**
 * The LevelPlay interstitial section ("interstitial" of the "levelplay" network) of the SDK
 * configuration: how long the bidding tracker follows an auction, how often it polls, how soon it
 * takes the ad info after tracking, and the search depths ("md") of the objects it looks for.
 * Missing keys keep the defaults the tracker falls back to.
 */
class LevelPlayTrackerConfig(config: JSONObject?) :
    BaseAdNetworkConfig(AdCacheType.LEVELPLAY_NETWORK_DECISION_CLASS, config, "interstitial") {

    /** A section with the depth of an object search. */
    class Details(val md: Int?)

    private var adInfoCheckDelay = 3
    private var trackingTimeout = 30
    private var pollingInterval = 50L
    private var details = Details(null)
    private var networkDecision = Details(null)

    init {
        loadConfig()
    }

    override fun loadConfig() {
        super.loadConfig()
        adInfoCheckDelay = configJson.optInt("ad_info_check_delay", adInfoCheckDelay)
        trackingTimeout = configJson.optInt("tracking_timeout", trackingTimeout)
        pollingInterval = configJson.optLong("polling_interval", pollingInterval)
        details = readDetails("smash_listener")
        networkDecision = readDetails("network_decision")
    }

    private fun readDetails(key: String): Details =
        Details(configJson.optJSONObject(key)?.takeIf { it.has("md") }?.optInt("md"))

    /** Seconds to wait after tracking before the held ad info is taken. */
    fun getAdInfoCheckDelay(): Int = adInfoCheckDelay

    /** Seconds the auction is followed at most. */
    fun getTrackingTimeout(): Int = trackingTimeout

    /** Milliseconds between two looks at the auction's pending networks. */
    fun getPollingInterval(): Long = pollingInterval

    /** The search for the interstitial's smash listener. */
    fun getDetails(): Details = details

    /** The search for the auction's network decision object. */
    fun getNetworkDecisionConfig(): Details = networkDecision
}
