// Stand-in for an AppLovin SDK internal under the name the shrunk build gives it (the served applovin-sdk
// has no class of this name): a(owner, listener, first, second)
// hands the owner a listener and two strings; the owner keeps them.
package com.applovin.impl;

public class h_2 {
    public b_2 listener;
    public String first;
    public String second;

    public static void a(h_2 owner, b_2 listener, String first, String second) {
        owner.listener = listener;
        owner.first = first;
        owner.second = second;
    }

    public interface b_2 {
    }
}
