// Stand-in for an internal class of the Tappx SDK as the shrunk build names it (tappx-sdk is not served): only its
// nested callback a, which is handed one value.
package com.tappx.a;

public final class b1 {
    private b1() {
    }

    public interface a {
        void a(Object obj);
    }
}
