// Stand-in for the AdColony SDK (com.adcolony.sdk, not served): only what the ad-quality adapters call.
package com.adcolony.sdk;

/** The SDK's entry point, as the ad-quality SDK finds it present: its version. */
public class AdColony {
    public static String getSDKVersion() { return "4.8.0"; }
}
