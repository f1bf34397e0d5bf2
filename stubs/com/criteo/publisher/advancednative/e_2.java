// Stand-in for a Criteo publisher SDK internal as the shrunk build names it (criteo-publisher-sdk is not served): a
// the runner that hands a native ad's listener calls to the main thread.
package com.criteo.publisher.advancednative;

import com.criteo.publisher.d_2;

public class e_2 {
    public final d_2.Runner a;

    public e_2(d_2.Runner a) {
        this.a = a;
    }
}
