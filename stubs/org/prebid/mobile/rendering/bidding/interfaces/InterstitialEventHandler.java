// Stand-in for the Prebid Mobile SDK (org.prebid.mobile, not served): only what the ad-quality adapters call.
package org.prebid.mobile.rendering.bidding.interfaces;

/** The primary ad server's side of a interstitial ad unit. */
public interface InterstitialEventHandler {
}
