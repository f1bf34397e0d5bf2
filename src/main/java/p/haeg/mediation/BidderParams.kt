/*
 * Holds a bid source and a bidder UUID; createAdRequest always returns null.
 */
package p.haeg.mediation

class BidderParams(
    val source: BidSource?,
    val bidderUUID: String
) : AdRequestFactory {

    override fun createAdRequest(adNetworkParams: AdNetworkParams): AdAdapter? {
        return null
    }
}
