// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served): only what the ad-quality adapters call.
package com.mbridge.msdk.out;

/** The SDK's version, which the ad-quality SDK's presence check reads. */
public final class MBConfiguration {
    public static final String SDK_VERSION = "16.8.61";

    private MBConfiguration() {
    }
}
