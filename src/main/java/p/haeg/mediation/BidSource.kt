package p.haeg.mediation

import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding

/** Where a bidder's bid comes from: the in-app bidding SDK that ran the auction. */
typealias BidSource = InAppBidding
