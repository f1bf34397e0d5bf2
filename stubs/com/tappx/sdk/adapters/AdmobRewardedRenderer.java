// Stand-in for the Tappx SDK's AdMob mediation adapter (not served): the rewarded ad it renders.
package com.tappx.sdk.adapters;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxRewardedVideo;

public class AdmobRewardedRenderer implements MediationRewardedAd {
    private TappxRewardedVideo currentAd;

    public AdmobRewardedRenderer(TappxRewardedVideo ad) { currentAd = ad; }

    /** Drops the ad once it has been shown and closed. */
    public void checkDestroyCurrentAd() { currentAd = null; }

    /** The Tappx error as a mediation load error. */
    public AdError getError(TappxAdError error) {
        return new AdError(3, String.valueOf(error), "com.tappx.mediation.google");
    }
}
