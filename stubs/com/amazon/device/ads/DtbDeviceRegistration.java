// Stand-in for the Amazon APS SDK's device registration (not served by Maven Central): with no APS server here,
// a() only notes in the SDK's preference file when the device last registered.
package com.amazon.device.ads;

import android.content.Context;

public final class DtbDeviceRegistration {
    private DtbDeviceRegistration() {
    }

    public static void a() {
        Context context = AdRegistration.getContext();
        if (context != null) {
            context.getSharedPreferences(DtbSharedPreferences.PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putLong("last_registration", System.currentTimeMillis()).apply();
        }
    }
}
