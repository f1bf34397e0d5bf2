// Stand-in for Glide's request manager as the shrunk build names it (the shrunk members match no Glide release):
// c is the lifecycle it listens to; c.a(listener) adds a lifecycle listener, as app.tasks.TaskDispatcher's
// kind 3 does with the manager itself.
package com.bumptech.glide;

import java.util.ArrayList;
import java.util.List;

public class h_2 {
    public static class Lifecycle {
        public final List<Object> listeners = new ArrayList<>();

        public void a(Object listener) { listeners.add(listener); }
    }

    public final Lifecycle c;

    public h_2(Lifecycle c) { this.c = c; }
}
