// Stand-in for a Criteo publisher SDK internal as the shrunk build names it (criteo-publisher-sdk is not served): a
// native ad's listener, held weakly (c), and the runner its calls go through (d).
package com.criteo.publisher.advancednative;

import java.lang.ref.WeakReference;

public class a_2 {
    public final WeakReference<CriteoNativeAdListener> c;
    public final e_2 d;

    public a_2(CriteoNativeAdListener listener, e_2 d) {
        this.c = new WeakReference<>(listener);
        this.d = d;
    }
}
