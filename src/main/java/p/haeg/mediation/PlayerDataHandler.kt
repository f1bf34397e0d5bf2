package p.haeg.mediation

/** A follower of an ad's player, as the Unity rewarded VAST adapter names it ([PlayerCallbackHolder]). */
typealias PlayerDataHandler = PlayerCallbackHolder
