// Stand-in for an internal class of the Tappx SDK as the shrunk build names it (tappx-sdk is not served): a loader: a(loader) stops its timer, b(loader) reports the timeout.
package com.tappx.a;

public class t8_2 {
    public boolean timerStopped;
    public boolean timedOut;

    public static void a(t8_2 loader) { loader.timerStopped = true; }

    public static void b(t8_2 loader) { loader.timedOut = true; }
}
