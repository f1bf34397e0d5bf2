package p.haeg.mediation

/**
 * The player check of a Unity ad played from a VAST payload: Unity plays it in its web player, so
 * the player is found as for a web-page ad ([MraidAdPlayer]).
 */
class UnityPlayerCallbackHolder(params: PlayerParams) : MraidAdPlayer(params)
