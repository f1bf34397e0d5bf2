// Stand-in for an internal class of the Tappx SDK as the shrunk build names it (tappx-sdk is not served): the Open Measurement holder; a(holder) gives the context OM is activated with.
package com.tappx.a;

import android.content.Context;

public class p5_2 {
    private final Context context;

    public p5_2(Context context) { this.context = context; }

    public static Context a(p5_2 holder) { return holder.context; }
}
