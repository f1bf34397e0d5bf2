// Stand-in for an AppLovin SDK internal under the name the shrunk build gives it (the served applovin-sdk has no
// class of this name): j(owner, flag) keeps the flag on the owner.
package com.applovin.impl;

public class y3_2 {
    public boolean enabled;

    public static void j(y3_2 owner, boolean enabled) {
        owner.enabled = enabled;
    }
}
