// Stand-in for the AdColony SDK (com.adcolony.sdk, not served): only what the ad-quality adapters call.
package com.adcolony.sdk;

/** Told of each step of an AdColony banner; only a fill must be handled. */
public abstract class AdColonyAdViewListener {
    public abstract void onRequestFilled(AdColonyAdView ad);

    public void onRequestNotFilled(AdColonyZone zone) {}

    public void onOpened(AdColonyAdView ad) {}

    public void onClosed(AdColonyAdView ad) {}

    public void onClicked(AdColonyAdView ad) {}

    public void onLeftApplication(AdColonyAdView ad) {}
}
