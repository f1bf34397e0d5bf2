// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served): the SDK object and the consent it keeps.
package com.mbridge.msdk.out;

import android.content.Context;

public final class MBridgeSDKFactory {
    private static final MBridgeSDK sdk = new MBridgeSDK();

    private MBridgeSDKFactory() {
    }

    public static MBridgeSDK getMBridgeSDK() {
        return sdk;
    }

    public static final class MBridgeSDK {
        public volatile int consentStatus = -1;

        public void setConsentStatus(Context context, int status) {
            consentStatus = status;
        }
    }
}
