package p.haeg.mediation

/**
 * Tells whether a header-bidding network's bid won the ad the mediator served (its bid id found
 * in the creative's data) and, if so, gives that network's adapter for the ad.
 */
interface BidMatcher {
    fun createBannerAdapter(adConfig: BaseDataAdapter<*>?): BidAdapter?
}

/** The network adapter a bid matcher gives for the ad its bid won. */
typealias BidAdapter = AdAdapter
