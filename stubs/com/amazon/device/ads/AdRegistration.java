// Stand-in for the Amazon APS SDK's AdRegistration (not served by Maven Central): its version; holds the
// application context that the SDK was started with, and the AdMob custom events' request cache by request id.
package com.amazon.device.ads;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class AdRegistration {
    private static Context context;
    private static final Map<String, DTBCacheData> adMobCache = new HashMap<>();

    private AdRegistration() {
    }

    public static String getVersion() {
        return "9.10.0";
    }

    public static void setContext(Context appContext) {
        context = appContext == null ? null : appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static synchronized void addAdMobCache(String requestId, DTBCacheData data) {
        adMobCache.put(requestId, data);
    }

    public static synchronized void removeAdMobCache(String requestId) {
        adMobCache.remove(requestId);
    }
}
