// Stand-in for the Tappx SDK (com.tappx.sdk.android, not served): its privacy manager, which keeps the consent it
// is given as the SDK would.
package com.tappx.sdk.android;

import android.content.Context;

public final class Tappx {
    private static final TappxPrivacyManager privacyManager = new TappxPrivacyManager();

    private Tappx() {
    }

    public static TappxPrivacyManager getPrivacyManager(Context context) {
        return privacyManager;
    }
}
