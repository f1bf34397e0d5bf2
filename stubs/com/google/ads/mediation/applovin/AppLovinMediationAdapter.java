// Stand-in for the Google Mobile Ads AppLovin mediation adapter (not served by Maven Central): the adapter
// object the ad-quality SDK looks for inside an AdMob-mediated ad, holding the AppLovin SDK it serves with.
package com.google.ads.mediation.applovin;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinMediationAdapter {
    private final AppLovinSdk sdk;

    public AppLovinMediationAdapter(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    public AppLovinSdk getSdk() {
        return sdk;
    }
}
