// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which Maven Central does not serve.
package com.google.android.gms.ads;

/** The SDK's entry class; here only its version. */
public class MobileAds {
    public static VersionInfo getVersion() {
        return new VersionInfo(23, 6, 0);
    }
}
