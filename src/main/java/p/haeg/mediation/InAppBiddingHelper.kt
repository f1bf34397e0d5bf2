package p.haeg.mediation

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

/**
 * Holds the Prebid banner configuration an in-app bidding banner is followed with, read when first
 * asked; [refresh] reads it again, [release] drops it until it is next asked for.
 */
internal class InAppBiddingHelper(private val adNetworkParams: AdNetworkParams) {

    private var config: PrebidAdNetworkBannerConfig? = null

    private fun load(): PrebidAdNetworkBannerConfig =
        AdRegistry.getInstance().getConfig(AdSdk.PREBID, AdFormat.BANNER) as PrebidAdNetworkBannerConfig

    fun getPlayerConfig(): PlayerConfigHolder = config ?: load().also { config = it }

    fun getConfig(): PlayerConfigHolder = getPlayerConfig()

    /** The player section, whatever the response type and owner: Prebid's banner configuration gives one. */
    fun buildPlayerConfig(adDataType: AdResponseType, playerConfigOwner: PlayerConfigOwner): RefPlayerConfigBase =
        getPlayerConfig().playerConfig

    fun getPlayerConfig(adDataType: AdResponseType, playerConfigOwner: PlayerConfigOwner): RefPlayerConfigBase =
        buildPlayerConfig(adDataType, playerConfigOwner)

    fun refresh() {
        config = load()
    }

    fun release() {
        config = null
    }
}

/** The in-app bidding ad's data holder handed to the Prebid data container (its bid comes from the params' in-app bidding). */
internal class InAppBiddingWrapper(val adNetworkParams: AdNetworkParams) : PrebidMetaDataExtractor
