package p.haeg.mediation

import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner

/**
 * A follower of an ad's video player: started on the ad's object (or activity), it finds the SDK's
 * player, mutes it and tells [PlayerCallback] what it saw; stopped when the ad goes.
 */
interface PlayerCallbackHolder {

    fun startPlayback(playerObject: Any?, callback: PlayerCallback)

    fun stopPlayback() {}

    /** Takes the player config [provider] (the network adapter) gives for the player's response type and owner. */
    fun applyConfig(provider: (AdResponseType, PlayerConfigOwner) -> RefPlayerConfigBase?) {}

    /** Takes the creative the ad's reader read; the players here find the playing object in the ad's screen and need none. */
    fun setCreativeData(creativeData: Any?) {}
}
