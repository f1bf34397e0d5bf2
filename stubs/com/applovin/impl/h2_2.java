// Stand-in for an AppLovin SDK internal under the name the shrunk build gives it (the served applovin-sdk
// has no class of this name): c(owner, context, observer, container)
// hands the full-screen presenter the context, lifecycle observer and container it shows in; b(owner, lifecycle,
// ad, container, context), the show-and-render step, hands it the ad, lifecycle, container and context.
package com.applovin.impl;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import com.applovin.adview.AppLovinFullscreenAdViewObserver;
import com.applovin.sdk.AppLovinAd;

public class h2_2 {
    public Context context;
    public AppLovinFullscreenAdViewObserver observer;
    public ViewGroup container;
    public AppLovinAd ad;
    public Lifecycle lifecycle;

    public static void c(h2_2 owner, Context context, AppLovinFullscreenAdViewObserver observer, ViewGroup container) {
        owner.context = context;
        owner.observer = observer;
        owner.container = container;
    }

    public static void b(h2_2 owner, Lifecycle lifecycle, AppLovinAd ad, ViewGroup container, Context context) {
        owner.lifecycle = lifecycle;
        owner.ad = ad;
        owner.container = container;
        owner.context = context;
    }
}
