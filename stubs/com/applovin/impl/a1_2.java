// Stand-in for an AppLovin SDK internal under the name the shrunk build gives it (the served applovin-sdk
// has no class of this name): b(owner, controller, activity, name)
// hands the owner the ad-view controller and the activity to show in; the owner keeps them.
package com.applovin.impl;

import android.app.Activity;

public class a1_2 {
    public com.applovin.impl.adview.a_2 controller;
    public Activity activity;
    public String name;

    public static void b(a1_2 owner, com.applovin.impl.adview.a_2 controller, Activity activity, String name) {
        owner.controller = controller;
        owner.activity = activity;
        owner.name = name;
    }
}
