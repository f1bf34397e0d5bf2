// Stand-in for the Unity Ads SDK (com.unity3d.ads, not served): the SDK class and version the ad-quality SDK looks for.
package com.unity3d.ads;

/** The Unity Ads SDK's entry class, by its version. */
public final class UnityAds {

    private UnityAds() {
    }

    public static String getVersion() {
        return "4.12.0";
    }
}
