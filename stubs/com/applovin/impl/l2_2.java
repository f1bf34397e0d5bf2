// Stand-in for an AppLovin SDK internal under the name the shrunk build gives it (the served applovin-sdk
// has no class of this name): r(listener, ad, view, code)
// tells the ad view's event listener that the ad failed to display.
package com.applovin.impl;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.sdk.AppLovinAd;

public final class l2_2 {
    private l2_2() {
    }

    public static void r(AppLovinAdViewEventListener listener, AppLovinAd ad, AppLovinAdView view,
                         AppLovinAdViewDisplayErrorCode code) {
        listener.adFailedToDisplay(ad, view, code);
    }
}
