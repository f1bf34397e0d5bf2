// Stand-in for an InMobi SDK internal (not served by Maven Central) under the shrunk build's name: A(owner, flag)
// keeps the flag on the owner.
package com.inmobi.media;

public class v8_2 {
    public boolean enabled;

    public static void A(v8_2 owner, boolean enabled) {
        owner.enabled = enabled;
    }
}
