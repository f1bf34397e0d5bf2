package p.haeg.mediation

/**
 * A follower of an ad's video player: started on the ad's object (or activity), it finds the SDK's
 * player, mutes it and tells [PlayerCallback] what it saw; stopped when the ad goes.
 */
interface PlayerCallbackHolder {

    fun startPlayback(playerObject: Any?, callback: PlayerCallback)

    fun stopPlayback() {}
}
