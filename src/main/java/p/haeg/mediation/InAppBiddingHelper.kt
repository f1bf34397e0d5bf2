package p.haeg.mediation

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

/** Holds the Prebid banner configuration an in-app bidding banner is followed with; [refresh] reads it again. */
internal class InAppBiddingHelper(private val adNetworkParams: AdNetworkParams) {

    private var config = load()

    private fun load(): PrebidAdNetworkBannerConfig =
        AdRegistry.getInstance().getConfig(AdSdk.PREBID, AdFormat.BANNER) as PrebidAdNetworkBannerConfig

    fun getPlayerConfig(): PlayerConfigHolder = config

    /** The player section, whatever the response type and owner: Prebid's banner configuration gives one. */
    fun buildPlayerConfig(adDataType: AdResponseType, playerConfigOwner: PlayerConfigOwner): RefPlayerConfigBase =
        config.playerConfig

    fun refresh() {
        config = load()
    }
}

/** The in-app bidding ad's data holder handed to the Prebid data container (its bid comes from the params' in-app bidding). */
internal class InAppBiddingWrapper(val adNetworkParams: AdNetworkParams) : PrebidMetaDataExtractor
