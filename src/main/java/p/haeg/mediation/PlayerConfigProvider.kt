package p.haeg.mediation

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase

/** A network adapter that gives its ad's configuration: where its objects lie and how its player is followed. */
internal interface PlayerConfigProvider {

    /** The banner configuration the ad is followed with; none unless the adapter gives one. */
    val playerConfig: PlayerConfigHolder?
        get() = null

    fun getPlayerConfig(adDataType: AdResponseType, playerConfigOwner: PlayerConfigOwner): RefPlayerConfigBase?

    /** The banner configuration, as the GAM-served Prebid banner adapter gives it. */
    fun getConfig(): PlayerConfigHolder? = playerConfig
}

/** The configuration an in-app bidding Prebid banner is followed with: Prebid's banner section. */
internal typealias PlayerConfigHolder = PrebidAdNetworkBannerConfig
