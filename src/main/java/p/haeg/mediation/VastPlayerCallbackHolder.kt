package p.haeg.mediation

/** The player of a VAST ad (AdMarkupHolder), as the Prebid VAST interstitial builds it. */
internal typealias VastPlayerCallbackHolder = AdMarkupHolder
