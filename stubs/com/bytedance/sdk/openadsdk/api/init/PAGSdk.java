// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk, not served): the class the ad-quality SDK looks for and its version.
package com.bytedance.sdk.openadsdk.api.init;

/** The Pangle SDK's entry: here only its version. */
public final class PAGSdk {
    private PAGSdk() {
    }

    public static String getSDKVersion() {
        return "6.4.0.6";
    }
}
