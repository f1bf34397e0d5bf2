// Stand-in for a Criteo SDK internal as the shrunk build names it (criteo's release names it otherwise): the
// visibility check of one view: a the view, b the rectangle holder, c the runner whose handler a posts on, d the listener.
package com.criteo.publisher.advancednative;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import binding.ReasonBinding;
import java.lang.ref.WeakReference;

public class q_2 {
    public static class Runner {
        public final Handler a = new Handler(Looper.getMainLooper());
    }

    public final WeakReference<View> a;
    public final ReasonBinding b;
    public final Runner c = new Runner();
    public p_2 d;

    public q_2(View view) {
        this.a = new WeakReference<>(view);
        this.b = new ReasonBinding(this, 0);
        this.b.value = new Rect();
    }
}
