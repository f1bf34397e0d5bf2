// Stand-in for the BidMachine SDK (io.bidmachine, not served): the native ad type the ad-quality adapters look for.
package io.bidmachine.nativead;

/** A loaded BidMachine native ad. */
public class NativeAd {
}
