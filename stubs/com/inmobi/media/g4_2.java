// Stand-in for an InMobi SDK internal (not served by Maven Central) under the shrunk build's name: a(owner, value,
// flag) keeps the value and flag on the owner.
package com.inmobi.media;

public class g4_2 {
    public Object value;
    public boolean enabled;

    public static void a(g4_2 owner, Object value, boolean enabled) {
        owner.value = value;
        owner.enabled = enabled;
    }
}
