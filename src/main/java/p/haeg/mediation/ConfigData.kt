package p.haeg.mediation

/** A network's parsed configuration section as the reward interceptor is handed it: a [ConfigBase]. */
typealias ConfigData = ConfigBase
