package p.haeg.mediation

/** The Unity rewarded JSON adapter's name for the player check of a Unity ad ([UnityPlayerCallbackHolder]). */
typealias DefaultPlayerCallbackHolder = MraidAdPlayer
