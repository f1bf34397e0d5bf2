// Stand-in for an internal class of the Tappx SDK as the shrunk build names it (tappx-sdk is not served);
// a tracker of pending keys: a holds them, c hears of each one removed.
package com.tappx.a;

import java.util.HashMap;
import java.util.Map;

public class U5_2 {
    public interface Listener { void b(u6_2 key); }

    public final Map<u6_2, Object> a = new HashMap<>();
    public final Listener c;

    public U5_2(Listener c) { this.c = c; }
}
