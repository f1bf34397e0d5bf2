package p.haeg.mediation

/**
 * The player check of a Unity ad, whatever its payload (VAST, JSON): Unity plays its ads in its
 * web player, so the player is found as for a web-page ad.
 */
typealias UnityPlayerCallbackHolder = MraidAdPlayer
