package p.haeg.mediation

/** The Unity rewarded VAST adapter's name for the player check of a Unity ad ([UnityPlayerCallbackHolder]). */
typealias VastPlayerDataHandler = MraidAdPlayer
