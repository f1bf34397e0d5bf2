// Stand-in for the myTarget SDK (com.my.target, not served): the reward a rewarded ad grants.
package com.my.target.ads;

/** The reward of one rewarded ad, by its type. */
public class Reward {
    public final String type;

    public Reward(String type) {
        this.type = type;
    }
}
