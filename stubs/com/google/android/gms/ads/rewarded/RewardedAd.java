// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which Maven Central does not serve.
// The stand-in network fills a request with the next ad in its inventory, or answers "no fill".
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

import java.util.concurrent.ConcurrentLinkedQueue;

/** A rewarded full-screen ad. The network answers each load on the main thread with an ad or with no fill. */
public class RewardedAd {

    /** The stand-in network's inventory: each load takes the next ad; when empty it has none. */
    public static final ConcurrentLinkedQueue<ResponseInfo> inventory = new ConcurrentLinkedQueue<>();

    private final String adUnitId;
    private final ResponseInfo responseInfo;
    private FullScreenContentCallback fullScreenContentCallback;

    public RewardedAd(String adUnitId, ResponseInfo responseInfo) {
        this.adUnitId = adUnitId;
        this.responseInfo = responseInfo;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        ResponseInfo served = inventory.poll();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (served == null) {
                callback.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads", null));
            } else {
                callback.onAdLoaded(new RewardedAd(adUnitId, served));
            }
        });
    }

    public String getAdUnitId() { return adUnitId; }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.fullScreenContentCallback = callback; }

    /** Shows the ad: it is shown, counts an impression and grants one reward; closing it is the user's. */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
        if (rewardListener != null) {
            rewardListener.onUserEarnedReward(() -> 1);
        }
    }
}
