// Stand-in for the Vungle SDK (com.vungle.ads, not served): only what the ad-quality adapters call.
package com.vungle.ads.internal;

/** The SDK-internal side of a Vungle ad. */
public class AdInternal {
}
