// Stand-in for the Amazon APS SDK's AdRegistration (not served by Maven Central): holds the
// application context that the SDK was started with.
package com.amazon.device.ads;

import android.content.Context;

public final class AdRegistration {
    private static Context context;

    private AdRegistration() {
    }

    public static void setContext(Context appContext) {
        context = appContext == null ? null : appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
