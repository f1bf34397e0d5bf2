// Stand-in for the Liftoff/Vungle SDK (com.vungle.ads, not served): the GDPR status it keeps.
package com.vungle.ads;

public final class VunglePrivacySettings {
    public static volatile Boolean gdprStatus;
    public static volatile String gdprMessageVersion;

    private VunglePrivacySettings() {
    }

    public static void setGDPRStatus(boolean optIn, String consentMessageVersion) {
        gdprStatus = optIn;
        gdprMessageVersion = consentMessageVersion;
    }
}
