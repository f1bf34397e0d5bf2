// Stand-in for the PubMatic OpenWrap SDK (com.pubmatic.sdk, not served): the class the ad-quality SDK looks for and its version.
package com.pubmatic.sdk.openwrap.core;

/** The OpenWrap SDK's entry as the ad-quality SDK's registry names it: here only its version. */
public final class OpenWrapSDK {
    private OpenWrapSDK() {
    }

    public static String getVersion() {
        return "2.7.0";
    }
}
