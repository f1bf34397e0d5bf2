// Stand-in for the Prebid Mobile SDK (org.prebid.mobile, not served): only what the ad-quality adapters call.
package org.prebid.mobile.rendering.interstitial.rewarded;

/** What a rewarded ad gives the user. */
public class Reward {
}
