// Stand-in for an internal class of the Tappx SDK as the shrunk build names it (tappx-sdk is not served): the expiring cache: a(cache) its clock (b() is now),
// b(cache) its map of entries, c(cache) the purge task, d(cache) the handler that runs it.
package com.tappx.a;

import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;
import java.util.Map;

public class e_2 {
    public static class Clock {
        public long b() { return System.currentTimeMillis(); }
    }

    private final Clock clock = new Clock();
    private final Map<String, X_2> entries = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable purge;

    public void setPurge(Runnable purge) { this.purge = purge; }

    public static Clock a(e_2 cache) { return cache.clock; }

    public static Map b(e_2 cache) { return cache.entries; }

    public static Runnable c(e_2 cache) { return cache.purge; }

    public static Handler d(e_2 cache) { return cache.handler; }
}
