package p.haeg.mediation

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase

/** A network adapter that gives its ad's configuration: where its objects lie and how its player is followed. */
internal interface PlayerConfigProvider {

    val playerConfig: PlayerConfigHolder

    fun getPlayerConfig(adDataType: AdResponseType, playerConfigOwner: PlayerConfigOwner): RefPlayerConfigBase?
}

/** The configuration an in-app bidding Prebid banner is followed with: Prebid's banner section. */
internal typealias PlayerConfigHolder = PrebidAdNetworkBannerConfig
