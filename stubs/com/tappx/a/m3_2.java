// Stand-in for an internal class of the Tappx SDK as the shrunk build names it (tappx-sdk is not served): a flag
// that a is handed to set.
package com.tappx.a;

public class m3_2 {
    public boolean b;

    public static void a(m3_2 target, boolean value) {
        target.b = value;
    }
}
