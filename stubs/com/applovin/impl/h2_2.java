// Stand-in for an AppLovin SDK internal under the name the shrunk build gives it (the served applovin-sdk
// has no class of this name): c(owner, context, observer, container)
// hands the full-screen presenter the context, lifecycle observer and container it shows in.
package com.applovin.impl;

import android.content.Context;
import android.view.ViewGroup;

import com.applovin.adview.AppLovinFullscreenAdViewObserver;

public class h2_2 {
    public Context context;
    public AppLovinFullscreenAdViewObserver observer;
    public ViewGroup container;

    public static void c(h2_2 owner, Context context, AppLovinFullscreenAdViewObserver observer, ViewGroup container) {
        owner.context = context;
        owner.observer = observer;
        owner.container = container;
    }
}
