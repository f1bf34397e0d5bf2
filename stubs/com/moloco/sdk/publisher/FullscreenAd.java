// Stand-in for the Moloco SDK (com.moloco.sdk, not served): the full-screen ad type the ad-quality adapters look for.
package com.moloco.sdk.publisher;

/** A Moloco interstitial or rewarded ad. */
public interface FullscreenAd {
}
