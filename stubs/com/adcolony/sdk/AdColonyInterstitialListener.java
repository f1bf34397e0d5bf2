// Stand-in for the AdColony SDK (com.adcolony.sdk, not served): only what the ad-quality adapters call.
package com.adcolony.sdk;

/** Told of each step of an AdColony full-screen ad; only a fill must be handled. */
public abstract class AdColonyInterstitialListener {
    public abstract void onRequestFilled(AdColonyInterstitial ad);

    public void onRequestNotFilled(AdColonyZone zone) {}

    public void onOpened(AdColonyInterstitial ad) {}

    public void onClosed(AdColonyInterstitial ad) {}

    public void onClicked(AdColonyInterstitial ad) {}
}
