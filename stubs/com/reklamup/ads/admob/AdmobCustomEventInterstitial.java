// Stand-in for the Reklamup AdMob custom-event adapter (not served): the adapter's ad (e), its callback to the
// SDK (f) and its log method (a).
package com.reklamup.ads.admob;

import android.util.Log;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;

public final class AdmobCustomEventInterstitial {
    public InterstitialAd e;
    public MediationInterstitialAdCallback f;

    public static void a(String message) {
        Log.d("AdmobCustomEventInterstitial", message);
    }
}
