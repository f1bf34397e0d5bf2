// Stand-in for an internal class of the Tappx SDK as the shrunk build names it (tappx-sdk is not served): a cached entry; b is the time it expires at.
package com.tappx.a;

public class X_2 {
    public final Object a;
    public final long b;

    public X_2(Object a, long b) {
        this.a = a;
        this.b = b;
    }
}
