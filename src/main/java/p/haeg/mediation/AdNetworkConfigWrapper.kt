package p.haeg.mediation

/** A network handler's config as the Java adapters hand it to their base. */
class AdNetworkConfigWrapper(val config: AdNetworkConfig5)
