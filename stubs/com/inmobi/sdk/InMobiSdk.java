// Stand-in for the InMobi SDK (com.inmobi.sdk, not served): its version, the GDPR consent keys and the consent it keeps;
// the initialisation step keeps the account id; b() is a background job the SDK starts (plain: nothing to do
// without the SDK).
package com.inmobi.sdk;

import android.content.Context;

import org.json.JSONObject;

public final class InMobiSdk {
    public static final String IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available";
    public static final String IM_GDPR_CONSENT_GDPR_APPLIES = "gdpr";
    public static final String IM_GDPR_CONSENT_IAB = "gdpr_consent";

    public static volatile JSONObject gdprConsent;

    private InMobiSdk() {
    }

    public static String getVersion() {
        return "10.8.0";
    }

    public static void b() {
    }

    public static void updateGDPRConsent(JSONObject consent) {
        gdprConsent = consent;
    }

    public static volatile String accountId;

    /** The initialisation step: keeps the account id and consent, then tells the listener it succeeded. */
    public static void a(Context context, SdkInitializationListener listener, String accountId, JSONObject consent) {
        InMobiSdk.accountId = accountId;
        if (consent != null) gdprConsent = consent;
        if (listener != null) listener.onInitializationComplete(null);
    }
}
