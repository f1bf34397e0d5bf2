// Stand-in for the InMobi SDK (com.inmobi.sdk, not served): the GDPR consent keys and the consent it keeps; b() is a
// background job the SDK starts (plain: nothing to do without the SDK).
package com.inmobi.sdk;

import org.json.JSONObject;

public final class InMobiSdk {
    public static final String IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available";
    public static final String IM_GDPR_CONSENT_GDPR_APPLIES = "gdpr";
    public static final String IM_GDPR_CONSENT_IAB = "gdpr_consent";

    public static volatile JSONObject gdprConsent;

    private InMobiSdk() {
    }

    public static void b() {
    }

    public static void updateGDPRConsent(JSONObject consent) {
        gdprConsent = consent;
    }
}
