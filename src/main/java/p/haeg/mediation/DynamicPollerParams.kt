package p.haeg.mediation

/** The dynamic poller a player's extraction runs under, when its caller gives one (none do here). */
class DynamicPollerParams
