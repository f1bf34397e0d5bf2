// Stand-in for the Criteo publisher SDK (not served by Maven Central): the bid manager as the shrunk build names it;
// a is its logger, d the time (epoch ms) until which silent mode holds back requests.
package com.criteo.publisher;

import java.util.concurrent.atomic.AtomicLong;

import p8.g_2;
import p8.h_2;

public class c_2 {
    public final g_2 a = h_2.a(c_2.class);
    public final AtomicLong d = new AtomicLong(0);
}
