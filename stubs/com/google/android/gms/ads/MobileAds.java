// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which Maven Central does not serve.
package com.google.android.gms.ads;

/** The SDK's entry class: its start and its version. */
public class MobileAds {
    private static volatile boolean initialized;

    public static void initialize(android.content.Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static VersionInfo getVersion() {
        return new VersionInfo(23, 6, 0);
    }
}
