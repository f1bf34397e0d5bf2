package p.haeg.mediation

/** The Unity rewarded VAST adapter's name for the reader of the shown ad's player data. */
typealias AdPlayerTracker = UnityAdPlayerHandler
