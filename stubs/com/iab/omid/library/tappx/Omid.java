// Stand-in for the Open Measurement SDK as bundled in the Tappx SDK (not served): activation only.
package com.iab.omid.library.tappx;

import android.content.Context;

public final class Omid {
    private static boolean active;

    private Omid() {}

    public static void activate(Context context) { active = context != null; }

    public static boolean isActive() { return active; }
}
