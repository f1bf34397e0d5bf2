// Stand-in for the Unity Ads SDK (com.unity3d.services, not served): why a banner failed to load.
package com.unity3d.services.banners;

/** The reason a Unity banner failed to load. */
public class BannerErrorInfo {
    public final String errorMessage;

    public BannerErrorInfo(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
