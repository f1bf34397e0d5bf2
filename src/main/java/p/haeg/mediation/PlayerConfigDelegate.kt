package p.haeg.mediation

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

/** The Prebid rewarded configuration as the rewarded VAST adapter reads it: where its player and web view lie. */
internal typealias AdConfigController = PrebidAdapter

/**
 * Gives the Prebid rewarded VAST adapter its configuration (Prebid's rewarded section), read when
 * first asked and again after [clear].
 */
internal class PlayerConfigDelegate(private val adNetworkParams: AdNetworkParams) {

    private var controller: AdConfigController? = null

    fun getAdController(): AdConfigController =
        controller ?: (AdRegistry.getInstance().getConfig(AdSdk.PREBID, AdFormat.REWARDED) as AdConfigController).also { controller = it }

    /** The player section, whatever the response type and owner: Prebid's rewarded section gives one. */
    fun getPlayerConfig(adDataType: AdResponseType, playerConfigOwner: PlayerConfigOwner): RefPlayerConfigBase? =
        getAdController().playerConfig

    fun clear() {
        controller = null
    }
}

/** A Prebid video's player found in the ad ([playerData], which is also its dialog) and the object its end card is later looked for in. */
internal class PlayerDialog(val playerData: Any, val dialogContainer: Any)

/** Looks the video player of [type] up in [root] (cached under [cacheKey], [md] fields deep); null when there is none. */
internal fun <T : Any> extractPlayerAndDialog(cacheKey: Any?, type: Class<T>, root: Any?, md: Int?): PlayerDialog? =
    ObjectSearcher.findInstance(cacheKey, type, root, md)?.let { PlayerDialog(it, root ?: it) }

/** The in-app bidding ad's data holder (InAppBiddingWrapper), as the rewarded VAST adapter names it. */
internal typealias InAppBiddingParamsProvider = InAppBiddingWrapper
