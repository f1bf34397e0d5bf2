// Stand-in for an internal class of the Tappx SDK as the shrunk build names it (tappx-sdk is not served);
// the visibility observer of an ad view: the screen, root, host and anchor rectangles it keeps (e), the views
// it measures (f root, g host), the tracker that takes the rectangles (j) and the optional listener (i).
package com.tappx.a;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public class n4_2 {
    public static class Rects {
        public final Rect b = new Rect(), c = new Rect(), d = new Rect(), e = new Rect();
        public final Rect f = new Rect(), g = new Rect(), h = new Rect(), i = new Rect();
        /** Copies the rectangle into its density-scaled twin (scale 1 here). */
        public void a(Rect from, Rect to) { to.set(from); }
    }
    public interface Tracker { void a(Rects rects); }
    public interface Listener { boolean d(); void a(Rects rects); }

    private final Context context;
    private final View root;
    private final View host;
    private final Rects rects = new Rects();
    private final Tracker tracker;
    private final Listener listener;

    public n4_2(Context context, View root, View host, Tracker tracker, Listener listener) {
        this.context = context; this.root = root; this.host = host; this.tracker = tracker; this.listener = listener;
    }

    public static Context k(n4_2 o) { return o.context; }
    public static Rects e(n4_2 o) { return o.rects; }
    public static View f(n4_2 o) { return o.root; }
    public static View g(n4_2 o) { return o.host; }
    public static Tracker j(n4_2 o) { return o.tracker; }
    public static Listener i(n4_2 o) { return o.listener; }
}
