package p.haeg.mediation

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase

/**
 * Base of the players that follow an ad's audio or video: [playerConfig] says how (its defaults
 * until the network's adapter hands the configured one).
 */
abstract class BasePlayer(private val params: PlayerParams) : PlayerCallbackHolder {

    var playerConfig: RefPlayerConfigBase = RefPlayerConfigBase()

    override fun applyConfig(provider: (AdResponseType, PlayerConfigOwner) -> RefPlayerConfigBase?) {
        provider(params.adDataType, params.playerConfigOwner)?.let { playerConfig = it }
    }
}
