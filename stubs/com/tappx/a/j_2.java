// Stand-in for an internal class of the Tappx SDK as the shrunk build names it (tappx-sdk is not served): a pending load: e(entry) delivers it once c (loaded) and d
// (still wanted) both hold.
package com.tappx.a;

public class j_2 {
    public boolean loaded;
    public boolean wanted = true;
    public int delivered;

    public static boolean c(j_2 entry) { return entry.loaded; }

    public static boolean d(j_2 entry) { return entry.wanted; }

    public static void e(j_2 entry) { entry.delivered++; }
}
