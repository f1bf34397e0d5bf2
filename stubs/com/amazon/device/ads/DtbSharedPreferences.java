// Stand-in for the Amazon APS SDK's DtbSharedPreferences (not served by Maven Central): the SDK's
// own preference file, which clearStorage empties.
package com.amazon.device.ads;

import android.content.Context;

public final class DtbSharedPreferences {
    static final String PREFS_NAME = "com.amazon.device.ads.DtbSharedPreferences";

    private DtbSharedPreferences() {
    }

    public static void clearStorage() {
        Context context = AdRegistration.getContext();
        if (context != null) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply();
        }
    }
}
