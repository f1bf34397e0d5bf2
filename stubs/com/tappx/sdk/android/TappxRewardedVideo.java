// Stand-in for the Tappx SDK (com.tappx.sdk.android, not served): a rewarded video; a(ad) gives its loader, which takes requests.
package com.tappx.sdk.android;

public class TappxRewardedVideo {
    public interface Loader { void a(AdRequest request); }

    private final Loader loader;

    public TappxRewardedVideo(Loader loader) { this.loader = loader; }

    public static Loader a(TappxRewardedVideo ad) { return ad.loader; }
}
