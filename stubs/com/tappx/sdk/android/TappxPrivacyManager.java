// Stand-in for the Tappx SDK (com.tappx.sdk.android, not served): the privacy settings the app sets.
package com.tappx.sdk.android;

public final class TappxPrivacyManager {
    public volatile boolean autoPrivacyDisclaimerEnabled = true;
    public volatile Boolean personalInfoConsent;
    public volatile String gdprConsent;

    public void setAutoPrivacyDisclaimerEnabled(boolean enabled) {
        autoPrivacyDisclaimerEnabled = enabled;
    }

    public void grantPersonalInfoConsent() {
        personalInfoConsent = Boolean.TRUE;
    }

    public void denyPersonalInfoConsent() {
        personalInfoConsent = Boolean.FALSE;
    }

    public void setGDPRConsent(String consent) {
        gdprConsent = consent;
    }
}
