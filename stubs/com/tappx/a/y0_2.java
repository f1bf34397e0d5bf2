// Stand-in for an internal class of the Tappx SDK as the shrunk build names it (tappx-sdk is not served);
// a request dispatcher: a(d) gives its queue.
package com.tappx.a;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class y0_2 {
    private final BlockingQueue<t6_2> queue = new LinkedBlockingQueue<>();

    public static BlockingQueue<t6_2> a(y0_2 d) { return d.queue; }
}
