// Stand-in for the Tappx SDK (com.tappx.sdk.android, not served): an interstitial; a(ad) gives its loader, which takes requests.
package com.tappx.sdk.android;

public class TappxInterstitial {
    public interface Loader { void a(AdRequest request); }

    private final Loader loader;

    public TappxInterstitial(Loader loader) { this.loader = loader; }

    public static Loader a(TappxInterstitial ad) { return ad.loader; }
}
