// Stand-in for an AppLovin SDK internal under the name the shrunk build gives it (the served applovin-sdk has no
// class of this name): C(ad, event, first, second, source) keeps the touch and its flags on the ad and passes the
// source on.
package com.applovin.impl.sdk.ad;

import android.view.MotionEvent;

import com.applovin.impl.v4_2;

public class b_2 {
    public MotionEvent event;
    public boolean first;
    public boolean second;

    public static Object C(b_2 ad, MotionEvent event, boolean first, boolean second, v4_2 source) {
        ad.event = event;
        ad.first = first;
        ad.second = second;
        return source;
    }
}
