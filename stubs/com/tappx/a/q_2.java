// Stand-in for an internal class of the Tappx SDK as the shrunk build names it (tappx-sdk is not served);
// the sender of ad-server requests: a(sender, url[, parameters]) records the request it sends,
// a(sender) counts a flush.
package com.tappx.a;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class q_2 {
    public final List<Object[]> sent = new ArrayList<>();

    public int flushes;

    public static void a(q_2 sender) { sender.flushes++; }
    public static void a(q_2 sender, String url) { sender.sent.add(new Object[] { url, null }); }
    public static void a(q_2 sender, String url, Map<?, ?> parameters) { sender.sent.add(new Object[] { url, parameters }); }
}
