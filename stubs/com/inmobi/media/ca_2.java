// Stand-in for an InMobi SDK internal (not served by Maven Central) under the shrunk build's name: a(context, flag)
// keeps the flag the app hands the SDK for that context.
package com.inmobi.media;

import android.content.Context;

public class ca_2 {
    public static Context context;
    public static boolean enabled;

    public static void a(Context context, boolean enabled) {
        ca_2.context = context;
        ca_2.enabled = enabled;
    }
}
