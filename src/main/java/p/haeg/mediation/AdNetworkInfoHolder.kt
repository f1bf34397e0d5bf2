package p.haeg.mediation

/** A network handler's config as the Amazon adapter builds it: AdNetworkConfig5 over its details. */
internal typealias AdNetworkInfoHolder = AdNetworkConfig5

/** The details a network handler is built with (AdNetworkDetails), as the Amazon adapter names them. */
internal typealias AdNetworkInfo = AdNetworkDetails
